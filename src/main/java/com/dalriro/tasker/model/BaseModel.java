/*
 * Declares an empty model class with no fields or methods.
 */
package com.dalriro.tasker.model;

public class BaseModel {
}
