package com.dalriro.tasker.adapter;

/**
 * Declares no fields or methods; it adds nothing beyond Object.
 */
public class BaseAdapter {
}
