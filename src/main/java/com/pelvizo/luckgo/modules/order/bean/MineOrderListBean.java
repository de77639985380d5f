/*
 * Holds one order from a paged order list, with the order's own fields at top level and its line
 * items in goods_list, each item carrying its own picture list. Every order and item field is a
 * String, so money amounts such as "10.00" and time values reach callers as text and must be
 * parsed before arithmetic or comparison. Field names copy the response keys exactly, so a mapper
 * that binds by field name depends on them; renaming a field leaves it null after parsing.
 */
package com.pelvizo.luckgo.modules.order.bean;

import java.util.List;

/**
 * 我的订单 分页根据订单状态 list bean
 */
public class MineOrderListBean {

    /**
     * address_id : 72
     * after_sale_status : 0
     * award_status : 0
     * can_commission : 1
     * carriage_fee : 10.00
     * commission_cal_status : 1
     * commission_settle_status : 1
     * commission_type : 0
     * commission_uid : 40
     * coupon_deduct : 100000.00
     * coupon_id : 45
     * created_at : 1620455808
     * delay_status : 0
     * dispute_id : 0
     * goods_list : [{"cat_2":"1","created_at":"1612597338","fans_commission":"0.00","goods_id":"84","goods_number":"1","goods_pics":[{"height":"225","type":"1","url":"public/upload/images/20210206/b1539ddc3bdfa8ae62189f82880befca.jpg","width":"225"}],"goods_price":"10.00","goods_spec_id":"0","goods_title":"心动的信号","group_id":"7","id":"86","is_del":"0","item1":"","item2":"","order_id":"399","shop_commission":"10.00","spec1":"","spec2":"","spec_price":"0.00","system_commission":"0.01","updated_at":"1618230555","user_id":"48","user_rebate":"0.00"}]
     * group_deduct : 0.00
     * group_id : 7
     * id : 399
     * is_del : 0
     * last_dispute_at : 0
     * member_deduct : 0.00
     * mendacious_status : 0
     * order_num : 0000100060
     * order_success_at : 1620619079
     * orders_status : 4
     * orders_type : 1
     * pay_channel : 1
     * pay_money : 10.00
     * pay_status : 1
     * pay_time : 1620455827
     * receive_at : 1620619900
     * remark :
     * return_money : 0.00
     * return_wallet : 0.00
     * send_at : 1617346465
     * send_status : 1
     * shop_id : 1
     * supply_avatar : public/upload/images/20210202/75bf6eefc72e993d4dcc2a3583e7a921.png
     * supply_id : 1
     * supply_title : 心动的信号
     * total_money : 20.00
     * transaction_id : 4200000923202105090305724834
     * updated_at : 1620619900
     * user_id : 48
     * user_task_id : 0
     * wallet_deduct : 0.00
     */

    public String address_id;
    public String after_sale_status;
    public String award_status;
    public String can_commission;
    public String carriage_fee;
    public String commission_cal_status;
    public String commission_settle_status;
    public String commission_type;
    public String commission_uid;
    public String coupon_deduct;
    public String coupon_id;
    /**
     * The time fields such as created_at, pay_time, send_at and receive_at hold ten-digit values
     * in the sample; parse them as long, since Integer.parseInt only reaches 2147483647.
     */
    public String created_at;
    public String delay_status;
    public String dispute_id;
    public String group_deduct;
    public String group_id;
    public String id;
    public String is_del;
    public String last_dispute_at;
    public String member_deduct;
    public String mendacious_status;
    public String order_num;
    public String order_success_at;
    /**
     * Status codes are text, so compare them with equals, e.g. "4".equals(orders_status); ==
     * compares references and can be false for equal text.
     */
    public String orders_status;
    public String orders_type;
    public String pay_channel;
    /**
     * Money fields are decimal text such as "10.00"; parse them with BigDecimal to keep cents
     * exact, since adding doubles can give results like 0.30000000000000004.
     */
    public String pay_money;
    public String pay_status;
    public String pay_time;
    public String receive_at;
    public String remark;
    public String return_money;
    public String return_wallet;
    public String send_at;
    public String send_status;
    public String shop_id;
    public String supply_avatar;
    public String supply_id;
    public String supply_title;
    public String total_money;
    public String transaction_id;
    public String updated_at;
    public String user_id;
    public String user_task_id;
    public String wallet_deduct;
    /**
     * Has no initializer, so it stays null when the key is absent; check for null before
     * iterating.
     */
    public List<GoodsListBean> goods_list;

    /**
     * One line item of the order; in the sample its order_id matches the enclosing order's id,
     * both 399.
     */
    public static class GoodsListBean {
        /**
         * cat_2 : 1
         * created_at : 1612597338
         * fans_commission : 0.00
         * goods_id : 84
         * goods_number : 1
         * goods_pics : [{"height":"225","type":"1","url":"public/upload/images/20210206/b1539ddc3bdfa8ae62189f82880befca.jpg","width":"225"}]
         * goods_price : 10.00
         * goods_spec_id : 0
         * goods_title : 心动的信号
         * group_id : 7
         * id : 86
         * is_del : 0
         * item1 :
         * item2 :
         * order_id : 399
         * shop_commission : 10.00
         * spec1 :
         * spec2 :
         * spec_price : 0.00
         * system_commission : 0.01
         * updated_at : 1618230555
         * user_id : 48
         * user_rebate : 0.00
         */
        public String cat_2;
        public String created_at;
        public String fans_commission;
        public String goods_id;
        public String goods_number;
        public String goods_price;
        public String goods_spec_id;
        public String goods_title;
        public String id;
        public String is_del;
        public String item1;
        public String item2;
        public String order_id;
        public String shop_commission;
        public String spec1;
        public String spec2;
        public String spec_price;
        public String system_commission;
        public String updated_at;
        public String user_id;
        public String user_rebate;
        /**
         * Also null until filled; each entry describes one picture and its size.
         */
        public List<GoodsPicsBean> goods_pics;

        /**
         * Unlike the String fields around it, height, type and width are ints, so the quoted "225"
         * in the sample must be converted to a number during parsing, and a non-numeric value
         * cannot be stored.
         */
        public static class GoodsPicsBean {
            /**
             * height : 225
             * type : 1
             * url : public/upload/images/20210206/b1539ddc3bdfa8ae62189f82880befca.jpg
             * width : 225
             */

            public int height;
            public int type;
            /**
             * A relative path in the sample, with no scheme or host, so it must be joined to a
             * base address before loading.
             */
            public String url;
            public int width;
        }
    }
}
