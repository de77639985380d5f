/*
 * Holds one row of the user's prize list, which PrizePresenter receives inside a paged response
 * and passes to the view as is. Every field is a String, so ids, flags and times arrive as text,
 * and callers must parse them before doing arithmetic.
 */
package com.pelvizo.luckgo.modules.prize.bean;

public class PrizeContentBean {

    public String id;
    public String lottery_id;
    public String user_id;
    public String rule_id;
    public String award_id;
    public String time_arrive;
    public String time_apply;
    public String goods_id;
    public String group_id;
    public String shop_id;
    public String order_id;
    public String time_send;
    public String send_status;
    public String lottery_type;
    public String prize_number;
    public String is_prize;
    public String is_del;
    public String created_at;
    public String updated_at;
    public String user_task_status;
    public String lottery_endtime;
    public String address_id;
    public String user_task_id;
    public String award_name;

    public String award_img;
    public String award_level_name;

}
