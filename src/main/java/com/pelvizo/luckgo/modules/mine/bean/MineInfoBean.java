/*
 * Data holder for the my/info reply, filled field by field from the response and read by
 * MineFragment.
 */
package com.pelvizo.luckgo.modules.mine.bean;

public class MineInfoBean {

    public UserInfoBean user_info;
    /**
     * The three un_ fields are numeric strings: MineFragment runs Integer.parseInt on any
     * non-empty value, so non-numeric text throws NumberFormatException there.
     */
    public String un_pay_order;
    public String un_send_envelop;
    public String un_send_lottery_award;
    public String fund_account;

    public static class UserInfoBean {

        public int id;
        public String user_telphone;
        public String wx_nickname;
        public String wx_avatar;
        public int user_gender;
        public int number_follow;
        public int number_fans;
    }
}
