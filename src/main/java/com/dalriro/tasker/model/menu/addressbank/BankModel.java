/*
 * Holds three strings, nganHang, tinhThanh and chiNhanh, set through setters; it has no JSON
 * annotations and implements Serializable, so instances can pass through Java object
 * serialization.
 */
package com.dalriro.tasker.model.menu.addressbank;

import java.io.Serializable;

public class BankModel implements Serializable {

    public String getNganHang() {
        return nganHang;
    }

    public void setNganHang(String nganHang) {
        this.nganHang = nganHang;
    }

    public String getTinhThanh() {
        return tinhThanh;
    }

    public void setTinhThanh(String tinhThanh) {
        this.tinhThanh = tinhThanh;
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
