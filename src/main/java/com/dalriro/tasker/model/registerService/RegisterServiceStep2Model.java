/*
 * Gson model of one selectable item; id and name are read-only, while checked has a setter, so
 * ticking an item in the list changes it in place.
 */
package com.dalriro.tasker.model.registerService;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A category (reg_categories) or a service (reg_services); checked is 1 when ticked.
 */
public class RegisterServiceStep2Model {
	@SerializedName("id")
	@Expose
	private Integer id;
	@SerializedName("name")
	@Expose
	private String name;
	@SerializedName("checked")
	@Expose
	private Integer checked;

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Integer getChecked() {
		return checked;
	}

	public void setChecked(Integer checked) {
		this.checked = checked;
	}
}
