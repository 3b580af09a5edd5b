/*
 * Declares an empty placeholder class with no fields or methods.
 */
package com.dalriro.tasker.widget;

public class CustomView {
}
