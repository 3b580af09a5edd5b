/*
 * Declares an empty class with no fields and no methods.
 */
package com.dalriro.tasker.database;

public class DBHelper {
}
