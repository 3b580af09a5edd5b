/*
 * Read-only Gson model parsed from the bundled bank list: the type name under the key
 * "TenLoaiNganHang" and its banks under "bank_list".
 */
package com.dalriro.tasker.model.menu.addressbank;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A bank type of the banklist.json asset with its banks.
 */
public class AddressBank {

    @SerializedName("TenLoaiNganHang")
    @Expose
    private String tenLoaiNganHang;
    /**
     * Stays null, not empty, if "bank_list" is missing.
     */
    @SerializedName("bank_list")
    @Expose
    private List<BankList> bankList = null;

    public String getTenLoaiNganHang() {
        return tenLoaiNganHang;
    }

    public List<BankList> getBankList() {
        return bankList;
    }

}
