package com.dalriro.tasker.model.registerService;

import com.dalriro.tasker.model.ResponseModel;

/**
 * Answer of the register-service calls; the items are in "datas".
 */
public class ResponseRegisterServiceModel<T> extends ResponseModel<T> {
}
