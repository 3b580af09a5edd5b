/*
 * Declares an empty class with no fields, methods or declared parent type.
 */
package com.dalriro.tasker.adapter;

public class BaseAdapter {
}
