/*
 * Gson-mapped bank entry read from JSON with the capitalised keys "ID", "MaNganHang", "TenNH" and
 * "Loai" plus a lowercase "province" list of ProvinceModel.
 */
package com.dalriro.tasker.model.menu.addressbank;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BankList {

    public Integer getID() {
        return iD;
    }

    public void setID(Integer iD) {
        this.iD = iD;
    }

    /**
     * JSON keys are matched case-sensitively, so these annotation strings must match the payload's
     * capitals exactly or the fields stay null.
     */
    @SerializedName("ID")
    @Expose
    private Integer iD;
    @SerializedName("MaNganHang")
    @Expose
    private String maNganHang;
    @SerializedName("TenNH")
    @Expose
    private String tenNH;
    /**
     * Typed Object, so Gson builds whatever the JSON holds: a String, a Double for any number, a
     * Boolean, a List or a Map.
     */
    @SerializedName("Loai")
    @Expose
    private Object loai;
    /**
     * Stays null, not an empty list, when "province" is absent.
     */
    @SerializedName("province")
    @Expose
    private List<ProvinceModel> province = null;

    public String getMaNganHang() {
        return maNganHang;
    }

    public void setMaNganHang(String maNganHang) {
        this.maNganHang = maNganHang;
    }

    public String getTenNH() {
        return tenNH;
    }

    public void setTenNH(String tenNH) {
        this.tenNH = tenNH;
    }

    public Object getLoai() {
        return loai;
    }

    public void setLoai(Object loai) {
        this.loai = loai;
    }

    public List<ProvinceModel> getProvince() {
        return province;
    }

    public void setProvince(List<ProvinceModel> province) {
        this.province = province;
    }

}
