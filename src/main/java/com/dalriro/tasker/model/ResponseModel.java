package com.dalriro.tasker.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Common answer wrapper: status and message from Message, one object in "data", a page of items in
 * "datas" and the paging in "meta".
 */
public class ResponseModel<T> extends Message {

    @SerializedName("data")
    @Expose
    private T data;
    @SerializedName("datas")
    @Expose
    private List<T> datas = null;
    @SerializedName("meta")
    @Expose
    private Meta meta;

    public T getData() {
        return data;
    }

    public List<T> getDatas() {
        return datas;
    }

    public Meta getMeta() {
        return meta;
    }

    public static class Meta {

        @SerializedName("last_page")
        @Expose
        private Integer lastPage;

        public Integer getLastPage() {
            return lastPage;
        }

    }

}
