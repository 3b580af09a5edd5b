/*
 * Payload of the home answer's "data": two lists that Gson fills from "banners" and "categories",
 * each staying null, not empty, when its key is absent.
 */
package com.dalriro.tasker.model.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    @SerializedName("banners")
    @Expose
    private List<Banner> banners = null;
    @SerializedName("categories")
    @Expose
    private List<Category> categories = null;

    public List<Banner> getBanners() {
        return banners;
    }

    public List<Category> getCategories() {
        return categories;
    }

}
