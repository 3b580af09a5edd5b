/*
 * Read-only Gson model of the owner name, account number and branch; all three are kept as
 * strings, so the account number is shown exactly as the server wrote it.
 */
package com.dalriro.tasker.model.menu.addressbank;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The saved bank account as salary-data returns it.
 */
public class BankPull {

    @SerializedName("owner_name")
    @Expose
    private String ownerName;
    @SerializedName("bank_account_number")
    @Expose
    private String bankAccountNumber;
    @SerializedName("bank_branch")
    @Expose
    private String bankBranch;

    public String getOwnerName() {
        return ownerName;
    }

    public String getBankAccountNumber() {
        return bankAccountNumber;
    }

    public String getBankBranch() {
        return bankBranch;
    }

}
