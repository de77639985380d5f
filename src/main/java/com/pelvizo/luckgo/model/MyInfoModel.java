/*
 * Holds one user's profile and one saved delivery address as a LitePal record, so it can be stored
 * and read through the database calls it inherits from LitePalSupport. Every field is a String
 * with a plain getter and setter. No method checks or converts a value, so the caller must do any
 * parsing or validation.
 */
package com.pelvizo.luckgo.model;

import org.litepal.crud.LitePalSupport;

/**
 * LitePal maps the private fields to table columns, so renaming a field or changing its type
 * changes the stored columns.
 */
public class MyInfoModel extends LitePalSupport {

    private String user_id;

    private String wx_nickname;

    private String wx_avatar;

    private String user_gender;

    /**
     * The follow and fan counts are kept as text. Sorting or arithmetic needs parsing first, and
     * the caller must handle a null or non-numeric value.
     */
    private String number_follow;

    private String number_fans;

    private String user_telphone;

    /**
     * The token sits in the same record as the profile, so saving this model also writes it to the
     * local database.
     */
    private String user_token;

    /**
     * The my_ fields make up one address (contact, phone, province, city, district and detail)
     * plus its id, all held as text. AddressApi's delete request sends the id as an int, so
     * convert it before calling onDelete.
     */
    private String my_contact_name;

    private String my_mobile;

    private String my_province;

    private String my_city;

    private String my_district;

    private String my_detail_address;

    private String my_address_id;

    /**
     * Each getter returns the stored reference as it is. It returns null when the field was never
     * set or loaded.
     */
    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getWx_nickname() {
        return wx_nickname;
    }

    public void setWx_nickname(String wx_nickname) {
        this.wx_nickname = wx_nickname;
    }

    public String getWx_avatar() {
        return wx_avatar;
    }

    public void setWx_avatar(String wx_avatar) {
        this.wx_avatar = wx_avatar;
    }

    public String getUser_gender() {
        return user_gender;
    }

    public void setUser_gender(String user_gender) {
        this.user_gender = user_gender;
    }

    public String getNumber_follow() {
        return number_follow;
    }

    public void setNumber_follow(String number_follow) {
        this.number_follow = number_follow;
    }

    public String getNumber_fans() {
        return number_fans;
    }

    public void setNumber_fans(String number_fans) {
        this.number_fans = number_fans;
    }

    public String getUser_telphone() {
        return user_telphone;
    }

    public void setUser_telphone(String user_telphone) {
        this.user_telphone = user_telphone;
    }

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public String getMy_contact_name() {
        return my_contact_name;
    }

    public void setMy_contact_name(String my_contact_name) {
        this.my_contact_name = my_contact_name;
    }

    public String getMy_mobile() {
        return my_mobile;
    }

    public void setMy_mobile(String my_mobile) {
        this.my_mobile = my_mobile;
    }

    public String getMy_province() {
        return my_province;
    }

    public void setMy_province(String my_province) {
        this.my_province = my_province;
    }

    public String getMy_city() {
        return my_city;
    }

    public void setMy_city(String my_city) {
        this.my_city = my_city;
    }

    public String getMy_district() {
        return my_district;
    }

    public void setMy_district(String my_district) {
        this.my_district = my_district;
    }

    public String getMy_detail_address() {
        return my_detail_address;
    }

    public void setMy_detail_address(String my_detail_address) {
        this.my_detail_address = my_detail_address;
    }

    public String getMy_address_id() {
        return my_address_id;
    }

    public void setMy_address_id(String my_address_id) {
        this.my_address_id = my_address_id;
    }
}
