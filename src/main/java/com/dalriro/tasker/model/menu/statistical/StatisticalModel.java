package com.dalriro.tasker.model.menu.statistical;

import com.dalriro.tasker.model.ResponseModel;

/**
 * Answer of schedule-statistics: the four counts in "data".
 */
public class StatisticalModel extends ResponseModel<Data> {
}
