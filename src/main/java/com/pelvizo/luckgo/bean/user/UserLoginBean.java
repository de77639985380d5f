package com.pelvizo.luckgo.bean.user;

/**
 * WeChat login result; field names are the snake_case keys of the response.
 */
public class UserLoginBean {

    /**
     * Gson fills the fields by reflection; a missing key leaves user_id 0 and the strings null.
     */
    private int user_id;
    private String user_token;
    private String nickname;
    private String avatar;
    private String gender;

    public int getUser_id() {
        return user_id;
    }

    public String getUser_token() {
        return user_token;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGender() {
        return gender;
    }
}
