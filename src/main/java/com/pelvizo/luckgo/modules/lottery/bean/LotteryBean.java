/*
 * Holds the lottery page payload for one order and the row classes the list shows. The top-level
 * fields carry the order info, the lottery text, and lists of awards, rules and winners. Most
 * nested classes extend LotteryMultiBean and return a fixed view type from getItemType, so a
 * single mixed list can pick a layout per item. The poker and title rows carry no server data; the
 * screen builds them when it assembles the list.
 */
package com.pelvizo.luckgo.modules.lottery.bean;

import java.util.List;

public class LotteryBean {
    /**
     * Becomes the first row of the list; its type selects the payment success layout.
     */
    public OrderInfoBean order_info;
    /**
     * The screen wraps this text in the lottery title row.
     */
    public String lottery_content;
    /**
     * Each award becomes one row that takes half the grid width on the screen.
     */
    public List<LotteryAwardBean> lottery_award;
    public List<LotteryRuleBean> lottery_rule;
    /**
     * May be null or empty; in that case the screen leaves out the winners heading and its rows.
     */
    public List<LotteryPrizeUserBean> lottery_prize_user;

    /**
     * Order data shown in the first row, together with the goods of that order.
     */
    public static class OrderInfoBean extends LotteryMultiBean {
        @Override
        public int getItemType() {
            return TYPE_PAY_SUCCESS_LAYOUT;
        }

        public List<OrderGoodsBean> order_goods;

        /**
         * An order's payment, deduction, shipping, commission and after-sale fields, all held as
         * strings.
         */
        public static class OrderDetailBean {
            public String user_id;
            public String supply_id;
            public String shop_id;
            public String group_id;
            public String orders_type;
            public String order_num;
            public String pay_status;
            public String pay_time;
            public String pay_channel;
            public String transaction_id;
            public String pay_money;
            public String coupon_id;
            public String user_task_id;
            public String total_money;
            public String carriage_fee;
            public String wallet_deduct;
            public String coupon_deduct;
            public String member_deduct;
            public String group_deduct;
            public String return_money;
            public String can_commission;
            public String supply_title;
            public String orders_status;
            public String send_status;
            public String send_at;
            public String receive_at;
            public String order_success_at;
            public String award_status;
            public String mendacious_status;
            public String delay_status;
            public String id;
            public String is_del;
            public String created_at;
            public String updated_at;
            public String remark;
            public String commission_cal_status;
            public String commission_type;
            public String commission_uid;
            public String commission_settle_status;
            public String after_sale_status;
            public String return_wallet;
            public String dispute_id;
            public String last_dispute_at;

        }

        /**
         * One ordered item with its specs, price, count and commissions as strings, plus its
         * pictures.
         */
        public static class OrderGoodsBean {

            public String goods_id;
            public String goods_title;
            public String item1;
            public String item2;
            public String spec1;
            public String spec2;
            public String goods_price;
            public String goods_spec_id;
            public String goods_number;
            public String cat_2;
            public String fans_commission;
            public String shop_commission;
            public String system_commission;
            public String id;
            public String is_del;
            public String created_at;
            public String updated_at;
            public String order_id;
            public String user_id;
            public String spec_price;

            public List<GoodsPicsBean> goods_pics;

            /**
             * A picture URL with its width and height as ints.
             */
            public static class GoodsPicsBean {
                public String url;
                public int type;
                public int width;
                public int height;
            }
        }

        /**
         * A delivery address; unlike the order classes, its ids, flags and timestamps are ints.
         */
        public static class AddressInfoBean {
            public int id;
            public int user_id;
            public String address_name;
            public String address_phone;
            public String address_province;
            public String address_city;
            public String address_county;
            public String address_address;
            public int is_default;
            public int is_del;
            public int created_at;
            public int updated_at;

        }
    }

    /**
     * Row for the card draw area; it carries no data, only its view type.
     */
    public static class LotteryPokerBean extends LotteryMultiBean {
        @Override
        public int getItemType() {
            return TYPE_LOTTERY_POKER_LAYOUT;
        }
    }

    /**
     * Heading row built by the screen from lottery_content.
     */
    public static class LotteryTitleBean extends LotteryMultiBean {
        public String lotteryTitle;

        public LotteryTitleBean(String lotteryTitle) {
            this.lotteryTitle = lotteryTitle;
        }

        @Override
        public int getItemType() {
            return TYPE_LOTTERY_TITLE;
        }
    }

    /**
     * Section heading row; the screen uses it for the rules and winners sections.
     */
    public static class ModuleTitleBean extends LotteryMultiBean {
        public String title;

        public ModuleTitleBean(String title) {
            this.title = title;
        }

        @Override
        public int getItemType() {
            return TYPE_MODULE_TITLE;
        }
    }

    /**
     * Prize row; the grid gives it one of two spans, so two awards sit side by side.
     */
    public static class LotteryAwardBean extends LotteryMultiBean {
        public String lottery_id;
        public String award_name;
        public String award_description;
        public String award_img;
        public String id;

        @Override
        public int getItemType() {
            return TYPE_LOTTERY_GOODS;
        }
    }

    /**
     * One rule row, shown under the rules heading.
     */
    public static class LotteryRuleBean extends LotteryMultiBean {
        public String title;
        public String description;
        public String type;
        public String is_del;
        public String id;
        public String created_at;
        public String updated_at;

        @Override
        public int getItemType() {
            return TYPE_LOTTERY_RULE;
        }
    }

    /**
     * One winner row; prize_number is nested like the cards of a draw result, as a list of string
     * lists.
     */
    public static class LotteryPrizeUserBean extends LotteryMultiBean {
        public String wx_avatar;
        public String wx_nickname;
        public String award_name;

        public List<List<String>> prize_number;
        public String created_at;

        @Override
        public int getItemType() {
            return TYPE_LOTTERY_USER;
        }
    }


}
