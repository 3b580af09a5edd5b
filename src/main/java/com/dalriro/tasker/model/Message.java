/*
 * Gson model of the status code and message text that the server's answers carry; both are boxed,
 * so a missing key leaves them null.
 */
package com.dalriro.tasker.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Message {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

}
