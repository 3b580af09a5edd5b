/*
 * Holds the four schedule counts read from a statistics reply, each bound by @SerializedName to
 * its snake_case JSON key and marked @Expose. The fields are boxed Integer, so a key that is
 * absent from the JSON leaves its getter returning null rather than 0. Callers should check for
 * null before unboxing.
 */
package com.dalriro.tasker.model.menu.statistical;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {
	/**
	 * The counts are stored exactly as received. Nothing here checks that pending, working and
	 * complete add up to the total.
	 */
	@SerializedName("count_total_schedules")
	@Expose
	private Integer countTotalSchedules;
	@SerializedName("count_pending_schedules")
	@Expose
	private Integer countPendingSchedules;
	@SerializedName("count_working_schedules")
	@Expose
	private Integer countWorkingSchedules;
	@SerializedName("count_complete_schedules")
	@Expose
	private Integer countCompleteSchedules;

	public Integer getCountTotalSchedules() {
		return countTotalSchedules;
	}

	public void setCountTotalSchedules(Integer countTotalSchedules) {
		this.countTotalSchedules = countTotalSchedules;
	}

	public Integer getCountPendingSchedules() {
		return countPendingSchedules;
	}

	public void setCountPendingSchedules(Integer countPendingSchedules) {
		this.countPendingSchedules = countPendingSchedules;
	}

	public Integer getCountWorkingSchedules() {
		return countWorkingSchedules;
	}

	public void setCountWorkingSchedules(Integer countWorkingSchedules) {
		this.countWorkingSchedules = countWorkingSchedules;
	}

	public Integer getCountCompleteSchedules() {
		return countCompleteSchedules;
	}

	public void setCountCompleteSchedules(Integer countCompleteSchedules) {
		this.countCompleteSchedules = countCompleteSchedules;
	}
}
