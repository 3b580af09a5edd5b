/*
 * Filled through setters and serialized by Gson under the snake_case keys shown; nothing reads it
 * back, so there are no getters.
 */
package com.dalriro.tasker.model.calendar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of rate_user: the customer, the schedule id, the stars and the review text.
 */
public class Comment {

    @SerializedName("user_id")
    @Expose
    private Integer user_id;
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Integer, not int, so a rating that is never set stays null instead of becoming 0.
     */
    @SerializedName("rate")
    @Expose
    private Integer rate;
    @SerializedName("review")
    @Expose
    private String review;

    public void setUser_id(Integer user_id) {
        this.user_id = user_id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setRate(Integer rate) {
        this.rate = rate;
    }

    public void setReview(String review) {
        this.review = review;
    }

}
