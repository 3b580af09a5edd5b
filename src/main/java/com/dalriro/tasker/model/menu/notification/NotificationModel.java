/*
 * Gson model shared by the notification list and the notification detail answers, so each answer
 * fills only some of the fields and leaves the rest null.
 */
package com.dalriro.tasker.model.menu.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An item of the notification list (status 1 = read) or the detail of one (notification_type 1
 * opens a schedule, 3 a web page, 5 the open jobs of category target).
 */
public class NotificationModel {

    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * The only field with a setter, so an item's read state can be changed in memory without
     * parsing a new answer.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    /**
     * All ids and codes are Integer: comparing getNotificationType() or getTarget() with == to an
     * int unboxes the value and throws when its key was absent.
     */
    @SerializedName("notification_type")
    @Expose
    private Integer notificationType;
    @SerializedName("schedule_id")
    @Expose
    private Integer scheduleId;
    @SerializedName("notification_title")
    @Expose
    private String notificationTitle;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("target")
    @Expose
    private Integer target;
    @SerializedName("job_id")
    @Expose
    private Integer jobId;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Kept as the server's text; nothing here parses it into a date.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;

    public Integer getId() {
        return id;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getNotificationType() {
        return notificationType;
    }

    public Integer getScheduleId() {
        return scheduleId;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public String getUrl() {
        return url;
    }

    public Integer getTarget() {
        return target;
    }

    public Integer getJobId() {
        return jobId;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCreatedAt() {
        return createdAt;
    }

}
