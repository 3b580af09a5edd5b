package com.dalriro.tasker.model.registerService;

/**
 * Item type of the become_tasker answer; the app reads nothing from it.
 */
public class ServiceRegisterModel {
}
