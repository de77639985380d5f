/*
 * Holds the current user's profile data in two nested parts: user_info with account fields and
 * misc_info with an extra link. Field names match snake_case keys. Each part is read and written
 * through plain getters and setters, with no checks or conversion.
 */
package com.pelvizo.luckgo.bean.my;

public class MyInfoBean {

    /**
     * Stays null until setUser_info is called, so reading nested fields through getUser_info needs
     * a null check first.
     */
    private UserInfoBean user_info;
    private MiscInfoBean misc_info;

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    public MiscInfoBean getMisc_info() {
        return misc_info;
    }

    public void setMisc_info(MiscInfoBean misc_info) {
        this.misc_info = misc_info;
    }

    /**
     * Stores every value as a string, including id and the follow and fan counts, so numbers must
     * be parsed before any arithmetic or comparison.
     */
    public static class UserInfoBean {

        private String id;
        private String wx_nickname;
        private String wx_avatar;
        private String user_gender;
        private String number_follow;
        private String number_fans;
        /**
         * Returned exactly as stored, with no format check.
         */
        private String user_telphone;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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
    }

    /**
     * Holds a single link, about_us_link, which is returned exactly as it was set.
     */
    public static class MiscInfoBean {

        private String about_us_link;

        public String getAbout_us_link() {
            return about_us_link;
        }

        public void setAbout_us_link(String about_us_link) {
            this.about_us_link = about_us_link;
        }
    }
}
