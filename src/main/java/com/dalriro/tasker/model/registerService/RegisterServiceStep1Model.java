/*
 * Holds the item type that ApiManager.getTaskerTitle wraps in its response: a numeric id plus
 * tasker and image strings, each read from the JSON key of the same name and left null when that
 * key is absent.
 */
package com.dalriro.tasker.model.registerService;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegisterServiceStep1Model {
	@SerializedName("id")
	@Expose
	private Integer id;
	@SerializedName("tasker")
	@Expose
	private String tasker;
	@SerializedName("image")
	@Expose
	private String image;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getTasker() {
		return tasker;
	}

	public void setTasker(String tasker) {
		this.tasker = tasker;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
