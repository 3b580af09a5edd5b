package com.dalriro.tasker.model.menu.addressbank;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A province of one bank in the banklist.json asset with the bank's branches there.
 */
public class ProvinceModel {

    @SerializedName("TenTinhThanh")
    @Expose
    private String tenTinhThanh;
    @SerializedName("branch")
    @Expose
    private List<BranchModel> branch = null;

    public String getTenTinhThanh() {
        return tenTinhThanh;
    }

    public List<BranchModel> getBranch() {
        return branch;
    }

}
