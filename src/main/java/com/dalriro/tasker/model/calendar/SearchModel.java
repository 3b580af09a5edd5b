package com.dalriro.tasker.model.calendar;

import com.dalriro.tasker.model.ResponseModel;

/**
 * Answer of search-schedules: the matching schedules in "datas".
 */
public class SearchModel extends ResponseModel<Schedule> {
}
