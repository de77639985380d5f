package com.pelvizo.luckgo.bean.user;

/**
 * Phone login result: only the user id and token.
 */
public class UserLoginByPhone {

    /**
     * Set by Gson; a missing key leaves user_id 0 and user_token null.
     */
    private int user_id;
    private String user_token;

    public int getUser_id() {
        return user_id;
    }

    public String getUser_token() {
        return user_token;
    }
}
