/*
 * Read-only Gson model of a person's id, name, avatar, average rating, job and telephone.
 */
package com.dalriro.tasker.model.calendar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A person on a schedule: the customer under "user" or the tasker under "tasker".
 */
public class Tasker {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("avatar")
    @Expose
    private String avatar;
    /**
     * Boxed types: a key missing from the JSON leaves its field null, so callers that unbox getId
     * or getAvgRate, or format the average, need a null check first.
     */
    @SerializedName("avg_rate")
    @Expose
    private Double avgRate;
    @SerializedName("job")
    @Expose
    private String job;
    @SerializedName("telephone")
    @Expose
    private String telephone;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public Double getAvgRate() {
        return avgRate;
    }

    public String getJob() {
        return job;
    }

    public String getTelephone() {
        return telephone;
    }

}
