package com.dalriro.tasker.model.account;

import com.dalriro.tasker.model.ResponseModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The account answer: DataModel in "data" and the URLs of the uploaded documents.
 */
public class ResponseUserModel extends ResponseModel<DataModel> {

    @SerializedName("documents")
    @Expose
    private List<String> documents = null;

    public List<String> getDocuments() {
        return documents;
    }

}
