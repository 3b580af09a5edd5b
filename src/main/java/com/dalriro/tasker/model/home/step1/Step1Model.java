package com.dalriro.tasker.model.home.step1;

import com.dalriro.tasker.model.ResponseModel;

/**
 * Answer of list_schedules: a page of open schedules in "datas".
 */
public class Step1Model extends ResponseModel<Datum> {
}
