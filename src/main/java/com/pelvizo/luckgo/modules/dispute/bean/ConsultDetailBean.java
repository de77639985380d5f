/*
 * Models the dispute history response for an order, which getDisputeConsultData returns: the
 * user's profile, the supply's profile, and the list of dispute records. The public fields carry
 * the server's snake_case key names unchanged, so they line up with the response by name. The
 * nested ConsultType classes are rows for a multi-type list. Each passes avatar, name, time and
 * status to ConsultMultiBean and fixes getItemType to one code.
 */
package com.pelvizo.luckgo.modules.dispute.bean;

import java.util.List;

@SuppressWarnings("ALL")
public class ConsultDetailBean {

    /**
     * Profile of the user tied to the dispute. Here flags, counters and times are ints, while the
     * supply profile keeps the same kinds of values as Strings.
     */
    public UserInfoBean user_info;
    public SupplyInfoBean supply_info;
    /**
     * One entry per dispute record. Each entry carries its type and status as Strings and its
     * details in extend.
     */
    public List<DisputeListBean> dispute_list;

    /**
     * The ConsultType classes differ only in the code getItemType returns, so a list of
     * ConsultMultiBean rows can tell them apart. The codes covered here are 1 to 11 and 14.
     */
    public static class ConsultType1 extends ConsultMultiBean {

        /**
         * Arguments go straight to ConsultMultiBean. disputeBean is left null and has to be
         * assigned separately if a row needs the underlying record.
         */
        public ConsultType1(String avatar, String name, String time, String status) {
            super(avatar, name, time, status);
        }

        @Override
        public int getItemType() {
            return TYPE_DISPUTE_TYPE_1;
        }
    }

    public static class ConsultType2 extends ConsultMultiBean {

        public ConsultType2(String avatar, String name, String time, String status) {
            super(avatar, name, time, status);
        }

        @Override
        public int getItemType() {
            return TYPE_DISPUTE_TYPE_2;
        }
    }

    public static class ConsultType3 extends ConsultMultiBean {

        public ConsultType3(String avatar, String name, String time, String status) {
            super(avatar, name, time, status);
        }

        @Override
        public int getItemType() {
            return TYPE_DISPUTE_TYPE_3;
        }
    }

    public static class ConsultType4 extends ConsultMultiBean {

        public ConsultType4(String avatar, String name, String time, String status) {
            super(avatar, name, time, status);
        }

        @Override
        public int getItemType() {
            return TYPE_DISPUTE_TYPE_4;
        }
    }

    public static class ConsultType5 extends ConsultMultiBean {

        public ConsultType5(String avatar, String name, String time, String status) {
            super(avatar, name, time, status);
        }

        @Override
        public int getItemType() {
            return TYPE_DISPUTE_TYPE_5;
        }
    }

    public static class ConsultType6 extends ConsultMultiBean {

        public ConsultType6(String avatar, String name, String time, String status) {
            super(avatar, name, time, status);
        }

        @Override
        public int getItemType() {
            return TYPE_DISPUTE_TYPE_6;
        }
    }
    public static class ConsultType7 extends ConsultMultiBean {

        public ConsultType7(String avatar, String name, String time, String status) {
            super(avatar, name, time, status);
        }

        @Override
        public int getItemType() {
            return TYPE_DISPUTE_TYPE_7;
        }
    }
    public static class ConsultType8 extends ConsultMultiBean {

        public ConsultType8(String avatar, String name, String time, String status) {
            super(avatar, name, time, status);
        }

        @Override
        public int getItemType() {
            return TYPE_DISPUTE_TYPE_8;
        }
    }
    public static class ConsultType9 extends ConsultMultiBean {

        public ConsultType9(String avatar, String name, String time, String status) {
            super(avatar, name, time, status);
        }

        @Override
        public int getItemType() {
            return TYPE_DISPUTE_TYPE_9;
        }
    }
    public static class ConsultType10 extends ConsultMultiBean {

        public ConsultType10(String avatar, String name, String time, String status) {
            super(avatar, name, time, status);
        }

        @Override
        public int getItemType() {
            return TYPE_DISPUTE_TYPE_10;
        }
    }
    public static class ConsultType11 extends ConsultMultiBean {

        public ConsultType11(String avatar, String name, String time, String status) {
            super(avatar, name, time, status);
        }

        @Override
        public int getItemType() {
            return TYPE_DISPUTE_TYPE_11;
        }
    }
    /**
     * The class suffix matches the code returned: ConsultType14 yields 14.
     */
    public static class ConsultType14 extends ConsultMultiBean {

        public ConsultType14(String avatar, String name, String time, String status) {
            super(avatar, name, time, status);
        }

        @Override
        public int getItemType() {
            return TYPE_DISPUTE_TYPE_14;
        }
    }

    public static class UserInfoBean {

        public int user_gender;
        public int user_status;
        public int is_del;
        public int register_channel;
        public int number_order;
        public int member_invite_uid;
        public String wx_unionid;
        public int is_member;
        public int member_time_end;
        public String wx_avatar;
        public int invite_uid;
        public int number_follow;
        public String wx_nickname;
        public String wx_openid;
        public int number_fans;
        public int invite_type;
        public int member_time_first;
        public int member_time_start;
        public int created_at;
        public int updated_at;
        public int number_group;
        public int id;
        public String user_telphone;
        public int member_invite_type;
        public String msg_notice;
    }

    public static class SupplyInfoBean {

        /**
         * Fields typed Object take whatever structure the response holds for them, so readers must
         * cast or check the runtime type before use.
         */
        public Object supply_category;
        public Object supply_extends;
        public String contact_name;
        /**
         * Unlike UserInfoBean, the status, ids and timestamps here are Strings, so numeric
         * comparisons need parsing first.
         */
        public String supply_status;
        public String supply_type;
        public String contact_telphone;
        public String after_sale_phone;
        public String supply_province;
        public String supply_area;
        public String created_at;
        public String is_del;
        public Object supply_links;
        public String id;
        public String supply_title;
        public String supply_city;
        public String supply_address;
        public String updated_at;
        public String supply_avatar;
    }

    /**
     * Every field here is a String except extend, including ids and status codes.
     */
    public static class DisputeListBean {

        public String user_id;
        public String supply_id;
        public String status;
        public String type;
        public String is_del;
        public String operator;
        public String created_at;
        public String updated_at;
        public String dispute_id;
        public String order_id;
        /**
         * Holds the free-form details of one record. Fields absent from the response stay null,
         * and number stays 0.
         */
        public ExtendBean extend;
        public String id;

        public static class ExtendBean {

            public String msg;
            public String desc;
            public String express_number;
            public String reason;
            public String express_desc;
            public String phone;
            public String reject_desc;
            public String reject;
            /**
             * The only primitive in ExtendBean, so it reads 0 rather than null when missing.
             */
            public int number;
            public String amount;
            public String express_company;
            public String state;
            /**
             * Each picture list may be null when the response omits it, so check before iterating.
             */
            public List<String> reject_pic;
            public List<String> express_pic;
            public List<String> apply_pic;
        }
    }
}
