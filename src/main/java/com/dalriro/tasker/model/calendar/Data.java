/*
 * Holds two Schedule lists that Gson fills from a JSON object's "old_schedules" and "schedules"
 * keys, with plain getters and setters.
 */
package com.dalriro.tasker.model.calendar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    /**
     * Both lists stay null, not empty, when their key is missing from the JSON, so check before
     * iterating.
     */
    @SerializedName("old_schedules")
    @Expose
    private List<Schedule> oldSchedules = null;
    @SerializedName("schedules")
    @Expose
    private List<Schedule> schedules = null;

    public List<Schedule> getOldSchedules() {
        return oldSchedules;
    }

    public void setOldSchedules(List<Schedule> oldSchedules) {
        this.oldSchedules = oldSchedules;
    }

    public List<Schedule> getSchedules() {
        return schedules;
    }

    public void setSchedules(List<Schedule> schedules) {
        this.schedules = schedules;
    }

}
