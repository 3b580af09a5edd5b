/*
 * Gson-mapped home banner with an image string, an Integer type code, a value string and a title,
 * read and written through getters and setters.
 */
package com.dalriro.tasker.model.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Banner {

    @SerializedName("image")
    @Expose
    private String image;
    /**
     * bannerType is a nullable Integer, so unboxing it needs a null check; nothing in this class
     * ties it to bannerValue.
     */
    @SerializedName("banner_type")
    @Expose
    private Integer bannerType;
    @SerializedName("banner_value")
    @Expose
    private String bannerValue;
    @SerializedName("title")
    @Expose
    private String title;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Integer getBannerType() {
        return bannerType;
    }

    public void setBannerType(Integer bannerType) {
        this.bannerType = bannerType;
    }

    public String getBannerValue() {
        return bannerValue;
    }

    public void setBannerValue(String bannerValue) {
        this.bannerValue = bannerValue;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
