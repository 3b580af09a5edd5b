/*
 * Gson model holding one string, read from the "note" key, with a getter only.
 */
package com.dalriro.tasker.model.calendar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Job {

    @SerializedName("note")
    @Expose
    private String note;

    public String getNote() {
        return note;
    }

}
