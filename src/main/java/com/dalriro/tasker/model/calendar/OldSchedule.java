/*
 * Gson-mapped record of a single schedule entry that matches JSON keys such as "time_start",
 * "day_working" and "is_rated" to fields, holds a nested Tasker object, and has a getter and
 * setter for each field.
 */
package com.dalriro.tasker.model.calendar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OldSchedule {

    /**
     * The id is a primitive int, so a missing or null "id" key leaves it at 0 rather than null;
     * the same holds for is_rated.
     */
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("service")
    @Expose
    private String service;
    /**
     * Times, days and price are kept as raw strings exactly as the JSON sends them; nothing here
     * parses or formats them.
     */
    @SerializedName("time_start")
    @Expose
    private String timeStart;
    @SerializedName("day_working")
    @Expose
    private String dayWorking;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("tasker")
    @Expose
    private Tasker tasker;

    public int getIs_rated() {
        return is_rated;
    }

    public void setIs_rated(int is_rated) {
        this.is_rated = is_rated;
    }

    /**
     * Gson binds through the field and its annotation, so declaring is_rated after its accessors
     * changes nothing.
     */
    @SerializedName("is_rated")
    @Expose
    private int is_rated;
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public String getDayWorking() {
        return dayWorking;
    }

    public void setDayWorking(String dayWorking) {
        this.dayWorking = dayWorking;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public Tasker getTasker() {
        return tasker;
    }

    public void setTasker(Tasker tasker) {
        this.tasker = tasker;
    }

}
