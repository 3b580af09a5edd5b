/*
 * Gson-mapped pair that bundles a BankPull under "bank_account" and a ReportModel under "salary"
 * from one JSON object; either one stays null if its key is missing.
 */
package com.dalriro.tasker.model.menu.addressbank;

import com.dalriro.tasker.model.menu.ReportModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SalaryPaymentModel {

    @SerializedName("bank_account")
    @Expose
    private BankPull bankAccount;
    @SerializedName("salary")
    @Expose
    private ReportModel salary;

    public ReportModel getSalary() {
        return salary;
    }

    public void setSalary(ReportModel salary) {
        this.salary = salary;
    }

    public BankPull getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(BankPull bankAccount) {
        this.bankAccount = bankAccount;
    }

}
