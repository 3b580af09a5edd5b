/*
 * Collects the user's form input through setters only; Gson reads the private fields through their
 * annotations, so there are no getters.
 */
package com.dalriro.tasker.model.account;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of register, login, reset-password and addition-user-data. Fields left null are
 * not sent.
 */
public class FormModel {

    /**
     * Each caller sets only the fields its request needs; for example, the social-account update
     * sets telephone and password, and sets email only when that row is shown.
     */
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("password")
    @Expose
    private String password;
    @SerializedName("telephone")
    @Expose
    private String telephone;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("invite")
    @Expose
    private String invite;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setInvite(String invite) {
        this.invite = invite;
    }

}
