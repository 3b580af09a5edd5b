/*
 * Write-only request model: the screen fills it through setters, and Gson writes the fields under
 * the keys named in each annotation.
 */
package com.dalriro.tasker.model.menu.addressbank;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of add-bank-account.
 */
public class BankPush {

    @SerializedName("bank")
    @Expose
    private String bank;
    @SerializedName("city")
    @Expose
    private String city;
    /**
     * The field names already match the JSON keys, and the snake_case setters such as
     * setBank_branch follow them; the key comes from the annotation, so renaming a field does not
     * change what is sent.
     */
    @SerializedName("bank_branch")
    @Expose
    private String bank_branch;
    @SerializedName("bank_account_number")
    @Expose
    private String bank_account_number;
    @SerializedName("owner_name")
    @Expose
    private String owner_name;

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setBank_branch(String bank_branch) {
        this.bank_branch = bank_branch;
    }

    public void setBank_account_number(String bank_account_number) {
        this.bank_account_number = bank_account_number;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

}
