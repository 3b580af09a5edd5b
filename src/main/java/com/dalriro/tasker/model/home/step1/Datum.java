package com.dalriro.tasker.model.home.step1;

import com.dalriro.tasker.model.calendar.Schedule;

/**
 * An open schedule of a category; the same fields as Schedule.
 */
public class Datum extends Schedule {
}
