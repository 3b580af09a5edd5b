package com.dalriro.tasker.model.menu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One revenue figure: its type (total_revenue, today_revenue, ...) and the money as digits.
 */
public class ReportModel {

    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("money")
    @Expose
    private String money;

    public String getType() {
        return type;
    }

    public String getMoney() {
        return money;
    }

}
