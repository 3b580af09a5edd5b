/*
 * Read-only Gson model; the getters return the parsed values as they are.
 */
package com.dalriro.tasker.model.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A job category on the home screen with the number of its open schedules.
 */
public class Category {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * Integer, so a missing "schedules_count" key reads as null rather than 0, and unboxing it
     * then throws.
     */
    @SerializedName("schedules_count")
    @Expose
    private Integer schedulesCount;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public Integer getSchedulesCount() {
        return schedulesCount;
    }

}
