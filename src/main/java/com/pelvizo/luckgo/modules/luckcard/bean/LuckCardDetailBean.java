/*
 * Holds the lucky-bag detail response. The task, address, prize and helper records arrive as
 * separate fields. The nested classes that extend LuckCardMultiBean report fixed item types, so a
 * screen can place them together in one multi-type list. TaskInfoBean and UserTaskBean do not
 * extend it and serve only as data.
 */
package com.pelvizo.luckgo.modules.luckcard.bean;

import java.util.List;

public class LuckCardDetailBean {

    public TaskInfoBean task_info;//活动信息
    public UserAddressBean address;//地址信息
    public LuckInfoBean prize_info;//领取信息
    public UserTaskBean user_task;//任务信息
    /**
     * Each entry becomes one helper-type row.
     */
    public List<UserTaskLogBean> user_task_log;//助力信息

    public static class UserTaskLogBean extends LuckCardMultiBean {
        public String award_money;//助力金额
        public String register_uid;//用户id
        public String wx_nickname;//用户昵称
        public String wx_avatar;//用户头像
        public String created_at;//被助力时间

        @Override
        public int getItemType() {
            return TYPE_LUCK_USER_HELPER_ITEM;
        }
    }

    public static class UserTaskBean {
        public int id;
        public int order_id;//任务订单ID
        public int task_id;//代办任务ID
        public int task_type;//任务类型 1：开启福袋  2:好友助力 3:自提商品
        /**
         * Several amounts can arrive joined by commas in this single string, so it is not one
         * number.
         */
        public String award_money;//多,分割 57分 78分
        public int status;//状态 0：待助力 1：助力中 2：助力成功 3：助力失败
        /**
         * Start and end times are ints here, while the list bean keeps its times as strings.
         */
        public int start_at;//开始时间
        public int end_at;//结束时间
    }

    public static class TaskInfoBean {
        public String task_name;//任务名称
        public String limit_complete_num;//限制完成人数
        /**
         * Uses the same codes as UserTaskBean.task_type but held as a string.
         */
        public String task_type;//任务类型 1：开启福袋  2:好友助力 3:自提商品
    }

    public static class UserAddressBean extends LuckCardMultiBean {
        public int id;
        public int user_id;//用户id
        public String address_name;//姓名
        public String address_phone;
        public String address_province;//省
        public String address_city;//市
        public String address_county;//县
        public String address_address;//详情地址
        public int created_at;
        public int updated_at;
        public int is_del;

        @Override
        public int getItemType() {
            return TYPE_LUCK_ADDRESS_ITEM;
        }
    }

    public static class LuckInfoBean extends LuckCardMultiBean {
        public int id;
        public int order_id;
        public int lottery_id;
        public int user_id;
        public int group_id;
        public int address_id;
        /**
         * Held as a string here, unlike the nested card lists of the lottery winner rows.
         */
        public String prize_number;//发放数量

        @Override
        public int getItemType() {
            return TYPE_LUCK_HEADER_ITEM;
        }
    }

    public static class ModuleTitleBean extends LuckCardMultiBean {
        public String title;

        /**
         * Not one of the response fields above; built locally with the heading text to split the
         * list into sections.
         */
        public ModuleTitleBean(String title) {
            this.title = title;
        }

        @Override
        public int getItemType() {
            return TYPE_LUCK_MODULE_TITLE_ITEM;
        }
    }

}
