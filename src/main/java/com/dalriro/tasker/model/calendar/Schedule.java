/*
 * Gson-mapped record of one schedule entry: service name, code and category, start and end day and
 * time, address, price with discount and app fee, status and payment codes each paired with a
 * title, a rating flag, and nested Job, Tasker and ServiceOptionModel objects. Every field is a
 * reference type, so a key missing from the JSON leaves its field null, and numbers or booleans
 * need a null check before unboxing. Getters and setters only read and write fields.
 */
package com.dalriro.tasker.model.calendar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Schedule {

    public Job getJob() {
        return job;
    }

    public void setJob(Job job) {
        this.job = job;
    }

    /**
     * The nested job object is mapped through its own class and is null when the JSON has no "job"
     * key.
     */
    @SerializedName("job")
    @Expose
    private Job job;
    /**
     * This is a boxed Integer, so a missing id shows up as null rather than 0, and auto-unboxing
     * it into an int then throws NullPointerException.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("service")
    @Expose
    private String service;
    @SerializedName("service_code")
    @Expose
    private String serviceCode;
    @SerializedName("category")
    @Expose
    private String category;

    /**
     * Start and end are each held as separate day and time strings, copied from the JSON without
     * parsing or validation.
     */
    @SerializedName("time_start")
    @Expose
    private String timeStart;
    @SerializedName("day_working")
    @Expose
    private String dayWorking;
    @SerializedName("time_end")
    @Expose
    private String timeEnd;
    @SerializedName("day_end")
    @Expose
    private String dayEnd;
    /**
     * Price stays a string while discount and app_fee below are Integers, so any arithmetic that
     * combines them must parse price first.
     */
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("address")
    @Expose
    private String address;
    /**
     * A boxed Boolean is null when absent, so test it with Boolean.TRUE.equals rather than by
     * unboxing.
     */
    @SerializedName("address_active")
    @Expose
    private Boolean addressActive;
    /**
     * Each numeric code here (status, paid, payment_method) comes with its own title string from
     * the JSON; the class keeps both as sent and never derives one from the other.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("status_title")
    @Expose
    private String statusTitle;
    @SerializedName("paid")
    @Expose
    private Integer paid;
    @SerializedName("paid_title")
    @Expose
    private String paidTitle;
    @SerializedName("payment_method")
    @Expose
    private Integer paymentMethod;
    @SerializedName("payment_method_title")
    @Expose
    private String paymentMethodTitle;
    @SerializedName("is_rated")
    @Expose
    private Integer isRated;

    public ServiceOptionModel getServiceOption() {
        return serviceOption;
    }

    public void setServiceOption(ServiceOptionModel serviceOption) {
        this.serviceOption = serviceOption;
    }

    /**
     * Kept as a raw nullable Integer; this class does not interpret its values.
     */
    @SerializedName("service_template_type")
    @Expose
    private Integer serviceTemplateType;

    public Integer getServiceTemplateType() {
        return serviceTemplateType;
    }

    public void setServiceTemplateType(Integer serviceTemplateType) {
        this.serviceTemplateType = serviceTemplateType;
    }

    public Tasker getUser() {
        return user;
    }

    public void setUser(Tasker user) {
        this.user = user;
    }
    /**
     * The "user" key and the tasker field below both hold a Tasker, as two independent references.
     */
    @SerializedName("user")
    @Expose
    private Tasker user;
    @SerializedName("service_option")
    @Expose
    private ServiceOptionModel serviceOption;
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public String getDayWorking() {
        return dayWorking;
    }

    public void setDayWorking(String dayWorking) {
        this.dayWorking = dayWorking;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    public String getDayEnd() {
        return dayEnd;
    }

    public void setDayEnd(String dayEnd) {
        this.dayEnd = dayEnd;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Boolean getAddressActive() {
        return addressActive;
    }

    public void setAddressActive(Boolean addressActive) {
        this.addressActive = addressActive;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getStatusTitle() {
        return statusTitle;
    }

    public void setStatusTitle(String statusTitle) {
        this.statusTitle = statusTitle;
    }

    public Integer getPaid() {
        return paid;
    }

    public void setPaid(Integer paid) {
        this.paid = paid;
    }

    public String getPaidTitle() {
        return paidTitle;
    }

    public void setPaidTitle(String paidTitle) {
        this.paidTitle = paidTitle;
    }

    public Integer getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(Integer paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getPaymentMethodTitle() {
        return paymentMethodTitle;
    }

    public void setPaymentMethodTitle(String paymentMethodTitle) {
        this.paymentMethodTitle = paymentMethodTitle;
    }

    public Integer getIsRated() {
        return isRated;
    }

    public void setIsRated(Integer isRated) {
        this.isRated = isRated;
    }

    public Tasker getTasker() {
        return tasker;
    }

    public void setTasker(Tasker tasker) {
        this.tasker = tasker;
    }

    private Tasker tasker;

    public Integer getDiscount() {
        return discount;
    }

    public void setDiscount(Integer discount) {
        this.discount = discount;
    }

    /**
     * Discount and app fee are null when the key is absent or null in the JSON, which is not the
     * same as zero.
     */
    @SerializedName("discount")
    @Expose
    private Integer discount;

    public Integer getApp_fee() {
        return app_fee;
    }

    public void setApp_fee(Integer app_fee) {
        this.app_fee = app_fee;
    }

    @SerializedName("app_fee")
    @Expose
    private Integer app_fee;
}
