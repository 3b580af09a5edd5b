package com.dalriro.tasker.model.calendar;

import com.dalriro.tasker.model.ResponseModel;

/**
 * Answer of my_schedule: the upcoming and old schedules in "data".
 */
public class Calendar extends ResponseModel<Data> {
}
