/*
 * Models the prize detail response that AbstractLotteryDetailActivity reads after its detail
 * request. It groups the user's task, the task definition, the award log, the award info, the
 * delivery address and the list of helper logs. The award, address, helper-log and title types
 * extend PrizeDetailMultiBean, and each returns a fixed item type so they can share one multi-type
 * list. The activity branches on user_task's status and task_type as strings, while task_info and
 * lottery_award_log hold comparable values as ints.
 */
package com.pelvizo.luckgo.modules.prize.bean;

import com.pelvizo.luckgo.modules.address.bean.OrderAddress;

import java.util.List;

public class PrizeDetailBean {

    /**
     * The activity compares status against "0", "1" and "2" and task_type against "10", "20" and
     * "30" to choose the countdown, the button text and which views are shown.
     */
    public UserTaskBean user_task;
    /**
     * The activity reads only limit_complete_num from this object, as the progress bar's maximum
     * and inside its label.
     */
    public TaskInfoBean task_info;
    public LotteryAwardLogBean lottery_award_log;
    public AwardInfoBean award_info;
    public OrderAddress address;
    /**
     * Its size is the help progress shown by the activity; a null list counts as zero. No
     * user-list adapter is built when it is null or empty.
     */
    public List<UserTaskLogBean> user_task_log;


    public static class UserTaskBean {
        public String end_at;
        public String task_type;
        public String award_money;
        public String status;
        public String task_id;
        public String created_at;
        public String start_at;
        public String lottery_award_log_id;
        public String updated_at;
        public String id;
        public String is_del;
        public String user_id;
    }

    public static class TaskInfoBean  {

        public int id;
        public int limit_complete_num;
        public int updated_at;
        public int limit_complete_at;
        public String task_name;
        public int task_type;
        public int is_del;
        public int created_at;

    }

    public static class LotteryAwardLogBean {
        public int is_del;
        public int send_status;
        public int time_send;
        public int lottery_endtime;
        public int user_task_status;
        public int is_prize;
        public int group_id;
        public int id;
        public int lottery_id;
        public int shop_id;
        public int order_id;
        public int time_apply;
        public int goods_id;
        public int updated_at;
        public int award_id;
        public int created_at;
        public int lottery_type;
        public int address_id;
        public int rule_id;
        public int user_task_id;
        public int time_arrive;
        public String prize_number;
        public int user_id;
    }

    /**
     * Supplies award_img, award_level_name and award_name, which the activity puts into its image,
     * level and name views for every task type.
     */
    public static class AwardInfoBean extends PrizeDetailMultiBean{
        public int weight;
        public String award_img;
        public int updated_at;
        public String award_level_name;
        public String rule_ids;
        public int id;
        public int is_del;
        public int lottery_id;
        public String award_description;
        public int award_type;
        public String prize_ids;
        public int created_at;
        public String award_name;

        @Override
        public int getItemType() {
            return TYPE_PRIZE_HEADER_ITEM;
        }
    }

    /**
     * Address row type for the multi-type list; the detail response itself carries its address as
     * an OrderAddress in the address field.
     */
    public static class UserAddressBean extends PrizeDetailMultiBean{
        public int id;
        public int user_id;
        public int created_at;
        public int updated_at;
        public String address_name;
        public String address_phone;
        public String address_province;
        public String address_city;
        public String address_county;
        public String address_address;
        public int is_del;

        @Override
        public int getItemType() {
            return TYPE_PRIZE_ADDRESS_ITEM;
        }
    }

    public static class UserTaskLogBean extends PrizeDetailMultiBean{
        public String award_money;
        public String register_uid;
        public String wx_avatar;
        public String created_at;
        public String wx_nickname;

        @Override
        public int getItemType() {
            return TYPE_PRIZE_USER_HELPER_ITEM;
        }
    }

    /**
     * Section heading row whose text is fixed at construction; it is the only nested type with an
     * explicit constructor.
     */
    public static class ModuleTitleBean extends PrizeDetailMultiBean {
        public String title;

        public ModuleTitleBean(String title) {
            this.title = title;
        }

        @Override
        public int getItemType() {
            return TYPE_PRIZE_MODULE_TITLE_ITEM;
        }
    }
}
