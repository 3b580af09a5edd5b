/*
 * Holds an account record read from and written to JSON through Gson, matching each field to the
 * key in its SerializedName, with a getter and setter per field. Birthday is kept as a string.
 * getBirthday and setBirthday(Date) convert it to and from a Date with the pattern yyyy-MM-dd
 * through the two private helpers at the end.
 */
package com.dalriro.tasker.model.account;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DataModel {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("logged_at")
    @Expose
    private String loggedAt;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    /**
     * Number fields are boxed Integers, so a key missing from the JSON leaves them null, and
     * callers that unbox them must check first.
     */
    @SerializedName("active")
    @Expose
    private Integer active;
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("tasker")
    @Expose
    private Integer tasker;
    @SerializedName("tasker_name")
    @Expose
    private String taskerName;
    /**
     * Typed Object so Gson accepts any JSON shape here: a JSON object becomes a map, a number
     * becomes a Double, and null stays null.
     */
    @SerializedName("vip")
    @Expose
    private Object vip;
    @SerializedName("gender")
    @Expose
    private Integer gender;
    @SerializedName("avatar")
    @Expose
    private String avatar;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("registed_service")
    @Expose
    private Integer registedService;
    @SerializedName("telephone")
    @Expose
    private String telephone;

    /**
     * Kept as text exactly as received; only getBirthday and setBirthday(Date) convert it.
     */
    @SerializedName("birthday")
    @Expose
    private String birthday;

    @SerializedName("money")
    @Expose
    private String money;

    @SerializedName("invite_code")
    @Expose
    private String inviteCode;

    public Integer getBadge() {
        return badge;
    }

    public void setBadge(Integer badge) {
        this.badge = badge;
    }

    @SerializedName("badge")
    @Expose
    private Integer badge;

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    /**
     * Stores the string as given without checking its format, so a value getBirthday cannot parse
     * later comes back as null.
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public Boolean getEmailIsReal() {
        return emailIsReal;
    }

    public void setEmailIsReal(Boolean emailIsReal) {
        this.emailIsReal = emailIsReal;
    }

    public Boolean getPasswordIsNull() {
        return passwordIsNull;
    }

    public void setPasswordIsNull(Boolean passwordIsNull) {
        this.passwordIsNull = passwordIsNull;
    }

    @SerializedName("email_is_real")
    @Expose
    private Boolean emailIsReal;

    @SerializedName("password_is_null")
    @Expose
    private Boolean passwordIsNull;

    public Integer getTasker() {
        return tasker;
    }

    public void setTasker(Integer tasker) {
        this.tasker = tasker;
    }

    /**
     * Returns null both when no birthday is stored (null or empty) and when the text does not
     * match yyyy-MM-dd; the parse error is only printed.
     */
    public Date getBirthday() {
        try {
            return convertStringToDate(birthday, "yyyy-MM-dd");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A null Date is stored as an empty string, which getBirthday maps back to null.
     */
    public void setBirthday(Date birthday) {
        this.birthday = convertDateToString(birthday, "yyyy-MM-dd");
    }

    public Integer getRegistedService() {
        return registedService;
    }

    public void setRegistedService(Integer registedService) {
        this.registedService = registedService;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLoggedAt() {
        return loggedAt;
    }

    public void setLoggedAt(String loggedAt) {
        this.loggedAt = loggedAt;
    }

    public Integer getActive() {
        return active;
    }

    public void setActive(Integer active) {
        this.active = active;
    }

    public String getTaskerName() {
        return taskerName;
    }

    public void setTaskerName(String taskerName) {
        this.taskerName = taskerName;
    }

    public Object getVip() {
        return vip;
    }

    public void setVip(Object vip) {
        this.vip = vip;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    /**
     * A new SimpleDateFormat is made on each call because that class is not thread-safe; it
     * formats in the device's default time zone.
     */
    private String convertDateToString(Date input, String formatOutput) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatOutput);
        if (input != null) {
            return simpleDateFormat.format(input);
        } else {
            return "";
        }
    }

    /**
     * parse reads from the start of the text and ignores anything after a match, so a date
     * followed by a time still yields midnight of that date in the default time zone. Parsing is
     * lenient by default, so an out-of-range month or day rolls into the next unit instead of
     * failing.
     */
    private Date convertStringToDate(String input, String formatInput) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatInput);
        if (input == null || input.isEmpty()) {
            return null;
        } else {
            return simpleDateFormat.parse(input);
        }
    }

}
