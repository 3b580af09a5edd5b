package com.dalriro.tasker.model.home;

import com.dalriro.tasker.model.ResponseModel;

/**
 * Answer of tasker_home: banners and categories in "data".
 */
public class HomeModel extends ResponseModel<Data> {
}
