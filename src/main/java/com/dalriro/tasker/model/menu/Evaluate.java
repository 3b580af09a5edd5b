/*
 * Plain in-memory holder of nine string fields with no JSON annotations, built either empty and
 * filled through setters or all at once through the nine-argument constructor.
 */
package com.dalriro.tasker.model.menu;

public class Evaluate {
    
    /**
     * Every field is a String, including gia and ngayBatDau, so assignment does no type check or
     * formatting.
     */
    private String ten;
    private String trangthai;
    private String code;
    private String dichVu;
    private String nhomDichVu;
    private String ngayBatDau;
    private String gioBatDau;
    private String gia;
    private String phuongThucThanhToan;


    /**
     * The empty constructor leaves all nine fields null until the setters run.
     */
    public Evaluate() {

    }

    /**
     * Arguments are assigned by position and all share the type String, so swapping two of them
     * compiles without error and silently stores values in the wrong fields; keep call sites in
     * this exact order.
     */
    public Evaluate(String ten, String trangthai, String code, String dichVu, String nhomDichVu, String ngayBatDau, String gioBatDau, String gia, String phuongThucThanhToan) {
        this.ten = ten;
        this.trangthai = trangthai;
        this.code = code;
        this.dichVu = dichVu;
        this.nhomDichVu = nhomDichVu;
        this.ngayBatDau = ngayBatDau;
        this.gioBatDau = gioBatDau;
        this.gia = gia;
        this.phuongThucThanhToan =phuongThucThanhToan;
    }

    public String getTen() {
        return ten;
    }

    public void setTen(String ten) {
        this.ten = ten;
    }

    public String getTrangthai() {
        return trangthai;
    }

    public void setTrangthai(String trangthai) {
        this.trangthai = trangthai;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDichVu() {
        return dichVu;
    }

    public void setDichVu(String dichVu) {
        this.dichVu = dichVu;
    }

    public String getNhomDichVu() {
        return nhomDichVu;
    }

    public void setNhomDichVu(String nhomDichVu) {
        this.nhomDichVu = nhomDichVu;
    }

    public String getNgayBatDau() {
        return ngayBatDau;
    }

    public void setNgayBatDau(String ngayBatDau) {
        this.ngayBatDau = ngayBatDau;
    }

    public String getGioBatDau() {
        return gioBatDau;
    }

    public void setGioBatDau(String gioBatDau) {
        this.gioBatDau = gioBatDau;
    }

    public String getGia() {
        return gia;
    }

    public void setGia(String gia) {
        this.gia = gia;
    }

    public String getPhuongThucThanhToan() {
        return phuongThucThanhToan;
    }

    public void setPhuongThucThanhToan(String phuongThucThanhToan) {
        this.phuongThucThanhToan = phuongThucThanhToan;
    }
}
