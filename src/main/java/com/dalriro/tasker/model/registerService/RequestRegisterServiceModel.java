/*
 * Write-only request model: each call sets only the fields its body needs, and Gson writes them
 * under the annotated keys.
 */
package com.dalriro.tasker.model.registerService;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of reg_services (categories, tasker_type) and of become_tasker (service_ids). Null fields
 * are not sent.
 */
public class RequestRegisterServiceModel {
	/**
	 * The setters store the given lists by reference, so changing a list before the request is
	 * serialized changes what is sent.
	 */
	@SerializedName("categories")
	@Expose
	private List<Integer> categories;
	@SerializedName("tasker_type")
	@Expose
	private Integer taskerType;
	@SerializedName("service_ids")
	@Expose
	private List<Integer> serviceIds;

	public void setCategories(List<Integer> categories) {
		this.categories = categories;
	}

	public void setTaskerType(Integer taskerType) {
		this.taskerType = taskerType;
	}

	public void setServiceIds(List<Integer> serviceIds) {
		this.serviceIds = serviceIds;
	}
}
