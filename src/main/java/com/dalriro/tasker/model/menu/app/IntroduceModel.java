/*
 * Gson model whose only field is the nested post, so callers go through getPostIntroduceModel
 * before reading any text.
 */
package com.dalriro.tasker.model.menu.app;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One guide of the tutorials list; its content sits in the nested "post".
 */
public class IntroduceModel {

    @SerializedName("post")
    @Expose
    private PostIntroduceModel postIntroduceModel;

    public PostIntroduceModel getPostIntroduceModel() {
        return postIntroduceModel;
    }

    /**
     * The post's content: title, description, thumbnail image address and page url, all strings as
     * sent. Each is null when its key is missing, and getPostIntroduceModel itself returns null
     * when "post" is absent.
     */
    public static class PostIntroduceModel {

        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("desc")
        @Expose
        private String desc;
        @SerializedName("thumbnail")
        @Expose
        private String thumbnail;
        @SerializedName("url")
        @Expose
        private String url;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getUrl() {
            return url;
        }

    }

}
