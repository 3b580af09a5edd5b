package com.dalriro.tasker.model.menu.addressbank;

import java.io.Serializable;

/**
 * Implements Serializable, so any field added must also be serializable. All three fields are
 * Strings and start null.
 */
public class BankModel implements Serializable {

    public String getNganHang() {
        return nganHang;
    }

    /**
     * The parameter is named maNganHang but is stored in nganHang.
     */
    public void setNganHang(String maNganHang) {
        this.nganHang = maNganHang;
    }

    public String getTinhThanh() {
        return tinhThanh;
    }

    public void setTinhThanh(String maTinh) {
        this.tinhThanh = maTinh;
    }

    public String getChiNhanh() {
        return chiNhanh;
    }

    public void setChiNhanh(String chiNhanh) {
        this.chiNhanh = chiNhanh;
    }

    private String nganHang;
    private String tinhThanh;
    private String chiNhanh;

}
