package com.dalriro.tasker.model.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * In this package Object is the category class, not java.lang.Object.
 */
public class Data {

    @SerializedName("banners")
    @Expose
    private List<Banner> banners = null;
    @SerializedName("categories")
    @Expose
    private List<Object> categories = null;

    public List<Banner> getBanners() {
        return banners;
    }

    public List<Object> getCategories() {
        return categories;
    }

}
