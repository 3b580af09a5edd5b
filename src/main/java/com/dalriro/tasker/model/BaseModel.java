package com.dalriro.tasker.model;

/**
 * Empty class with no fields or methods.
 */
public class BaseModel {
}
