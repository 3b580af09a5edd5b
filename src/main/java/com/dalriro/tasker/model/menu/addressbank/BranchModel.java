/*
 * Gson-mapped branch record with an Integer ID, a string branch code and name, and four fields
 * typed Object that keep their JSON values in whatever form Gson builds for them.
 */
package com.dalriro.tasker.model.menu.addressbank;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BranchModel {

    @SerializedName("ID")
    @Expose
    private Integer iD;
    @SerializedName("MaChiNhanh")
    @Expose
    private String maChiNhanh;
    /**
     * Object fields hold a String, a Double, a Boolean, a List or a Map depending on the JSON
     * value, so readers must check the runtime type before casting.
     */
    @SerializedName("MaTinh")
    @Expose
    private Object maTinh;
    @SerializedName("Loai")
    @Expose
    private Object loai;
    @SerializedName("TenChiNhanh")
    @Expose
    private String tenChiNhanh;
    @SerializedName("DiaChi")
    @Expose
    private Object diaChi;
    /**
     * This key is "MaNganhang" with a lowercase h, while BankList reads "MaNganHang"; the match is
     * case-sensitive, so each class picks up only its own spelling.
     */
    @SerializedName("MaNganhang")
    @Expose
    private Object maNganhang;

    public Integer getID() {
        return iD;
    }

    public void setID(Integer iD) {
        this.iD = iD;
    }

    public String getMaChiNhanh() {
        return maChiNhanh;
    }

    public void setMaChiNhanh(String maChiNhanh) {
        this.maChiNhanh = maChiNhanh;
    }

    public Object getMaTinh() {
        return maTinh;
    }

    public void setMaTinh(Object maTinh) {
        this.maTinh = maTinh;
    }

    public Object getLoai() {
        return loai;
    }

    public void setLoai(Object loai) {
        this.loai = loai;
    }

    public String getTenChiNhanh() {
        return tenChiNhanh;
    }

    public void setTenChiNhanh(String tenChiNhanh) {
        this.tenChiNhanh = tenChiNhanh;
    }

    public Object getDiaChi() {
        return diaChi;
    }

    public void setDiaChi(Object diaChi) {
        this.diaChi = diaChi;
    }

    public Object getMaNganhang() {
        return maNganhang;
    }

    public void setMaNganhang(Object maNganhang) {
        this.maNganhang = maNganhang;
    }

}
