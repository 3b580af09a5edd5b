/*
 * Gson model of an option read from the JSON keys "name" and "description"; it has only getters,
 * so it is read-only after parsing.
 */
package com.dalriro.tasker.model.calendar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServiceOptionModel {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

}
