package com.dalriro.tasker.database;

/**
 * Empty class with no fields or methods.
 */
public class DBHelper {
}
