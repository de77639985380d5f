/*
 * Models an order detail response: the top-level fields hold the address, dispute, price totals,
 * logistics, order header and goods list, each filled from the key of the same name. Most nested
 * types extend OrderDetailMultiBean and override getItemType with one of its TYPE constants, so
 * different kinds can share one list and be told apart by that number. No field of OrderDetailBean
 * holds OrderPayInfoBean, OrderStatusInfo, OrderFunctionInfo or SupplyInfoBean, so parsing this
 * object never creates them; two of them take their values through constructors.
 * GoodsPriceInfoBean and DisputeBean extend nothing and report no item type.
 */
package com.pelvizo.luckgo.modules.order.bean;

import java.util.List;

public class OrderDetailBean {

    /**
     * address_info : {"id":"1","address_address":"","address_city":"","address_county":"","address_name":"","address_phone":"","address_province":""}
     * dispute_info : {"supply_info":{"id":"","supply_avatar":"","supply_title":""}}
     * goods_price_info : {"goods_price_all":"50","goods_number_all":"5"}
     * logistics_info : {"company":"","content":[{"context":"","ftime":""}],"created_at":"","id":"","is_del":"","number":"","order_id":"","status":"","supply_id":"","updated_at":"","user_id":""}
     * order_goods : [{"cat_2":"","created_at":"","fans_commission":"","goods_id":"","goods_number":"","goods_pics":[{"height":"","type":"","url":"","width":""}],"goods_price":"","goods_spec_id":"","item1":"","item2":"","order_id":"","shop_commission":"","spec1":"","spec2":"","spec_price":"","system_commission":"","updated_at":"","user_id":"","user_rebate":""}]
     * order_info : {"address_id":"","after_sale_status":"","award_status":"","can_commission":"","created_at":"","dispute_id":"","goods_id":"","goods_number":"","goods_price":"","group_id":"","item1":"","item2":"","last_dispute_at":"","mendacious_status":"","order_num":"","order_success_at":"","orders_status":"","pay_money":"","pay_time":"","receive_at":"","remark":"","return_money":"","return_wallet":"","send_at":"","send_status":"","supply_id":"","total_money":"","transaction_id":"","updated_at":"","user_id":"","user_task_ud":""}
     */

    public AddressInfoBean address_info;
    /**
     * DisputeBean only wraps supply_info, so reaching the supplier title takes two null checks:
     * dispute_info, then supply_info.
     */
    public DisputeBean dispute_info;
    public GoodsPriceInfoBean goods_price_info;
    /**
     * The key logistics_info, not the type name OrderCarriageInfo, decides what fills this field.
     */
    public OrderCarriageInfo logistics_info;
    public OrderInfoBean order_info;
    /**
     * Null until filled, like the other reference fields; each element reports TYPE_GOODS_INFO, so
     * the goods can go into a mixed row list unchanged.
     */
    public List<GoodsInfoBean> order_goods;

    /**
     * Receiver address split into province, city, county and street parts, all Strings that may be
     * empty, as in the sample.
     */
    public static class AddressInfoBean extends OrderDetailMultiBean{
        /**
         * id : 1
         * address_address :
         * address_city :
         * address_county :
         * address_name :
         * address_phone :
         * address_province :
         */

        public String id;
        public String address_address;
        public String address_city;
        public String address_county;
        public String address_name;
        public String address_phone;
        public String address_province;

        @Override
        public int getItemType() {
            // Returns 1, which sets the address row apart from goods rows (2) and the order header
            // (4).
            return TYPE_ORDER_ADDRESS;
        }
    }

    /**
     * Order header. It declares more fields than the sample lists, such as goods_title,
     * group_type, orders_type, pay_channel, the deduction amounts and the commission fields; keys
     * absent from a response leave those fields null.
     */
    public static class OrderInfoBean extends OrderDetailMultiBean {
        /**
         * address_id :
         * after_sale_status :
         * award_status :
         * can_commission :
         * created_at :
         * dispute_id :
         * goods_id :
         * goods_number :
         * goods_price :
         * group_id :
         * item1 :
         * item2 :
         * last_dispute_at :
         * mendacious_status :
         * order_num :
         * order_success_at :
         * orders_status :
         * pay_money :
         * pay_time :
         * receive_at :
         * remark :
         * return_money :
         * return_wallet :
         * send_at :
         * send_status :
         * supply_id :
         * total_money :
         * transaction_id :
         * updated_at :
         * user_id :
         * user_task_ud :
         */
        public String address_id;
        public String after_sale_status;
        public String award_status;
        public String can_commission;
        public String created_at;
        public String dispute_id;
        public String goods_id;
        public String goods_number;
        public String goods_price;
        public String goods_title;
        public String group_id;
        public String group_type;
        public String id;
        public String is_del;
        public String item1;
        public String item2;
        public String last_dispute_at;
        public String order_num;
        public String order_success_at;
        public String orders_status;
        public String orders_type;
        public String pay_channel;
        public String pay_money;
        public String pay_time;
        public String pay_status;
        public String send_status;
        public String receive_at;
        public String remark;
        public String return_money;
        public String return_wallet;
        /**
         * The deduction amounts and carriage_fee are decimal text, the same type
         * OrderPayInfoBean's constructor takes, so they can be handed to it without parsing.
         */
        public String member_deduct;
        public String wallet_deduct;
        public String coupon_deduct;
        public String coupon_id;
        public String group_deduct;
        public String carriage_fee;
        public String send_at;
        public String supply_id;
        public String shop_id;
        public String supply_title;
        public String supply_avatar;
        public String total_money;
        public String transaction_id;
        public String updated_at;
        public String user_id;
        public String user_task_ud;
        public String commission_settle_status;
        public String commission_type;
        public String commission_uid;
        public String commission_cal_status;

        @Override
        public int getItemType() {
            // Returns 4, the order header row kind.
            return TYPE_ORDER_INFO;
        }

        public static class GoodsPicsBean {
            /**
             * height :
             * type :
             * url :
             * width :
             */

            public int height;
            public int type;
            public String url;
            public int width;
        }
    }

    /**
     * Totals for the goods in the order. The sample quotes "50" and "5", which these numeric
     * fields accept only if the mapper converts numeric strings; goods_price_all is a double, and
     * String.valueOf(50.0) prints "50.0", so format it before display.
     */
    public static class GoodsPriceInfoBean {
        /**
         * goods_price_all : 50
         * goods_number_all : 5
         */

        public double goods_price_all;
        public int goods_number_all;
    }

    /**
     * Logistics record filled from logistics_info; content holds the tracking entries in the order
     * the response lists them.
     */
    public static class OrderCarriageInfo extends OrderDetailMultiBean{
        /**
         * company :
         * content : [{"context":"","ftime":""}]
         * created_at :
         * id :
         * is_del :
         * number :
         * order_id :
         * status :
         * supply_id :
         * updated_at :
         * user_id :
         */

        public String company;
        public String created_at;
        public String id;
        public String is_del;
        public String number;
        public String order_id;
        public String status;
        public String supply_id;
        public String updated_at;
        public String user_id;
        /**
         * Has no initializer, so it is null when the key is absent; check for null and size before
         * reading index 0.
         */
        public List<ContentBean> content;

        @Override
        public int getItemType() {
            // Returns 5, the logistics row kind.
            return TYPE_CARRIAGE_INFO;
        }

        public static class ContentBean {
            /**
             * context :
             * ftime :
             */

            public String context;
            public String ftime;
        }
    }

    /**
     * One ordered item. Its nested GoodsPicsBean is a separate type from the ones in OrderInfoBean
     * and MineOrderListBean, so pictures cannot be assigned between them without copying fields.
     */
    public static class GoodsInfoBean extends OrderDetailMultiBean{
        /**
         * cat_2 :
         * created_at :
         * fans_commission :
         * goods_id :
         * goods_number :
         * goods_pics : [{"height":"","type":"","url":"","width":""}]
         * goods_price :
         * goods_spec_id :
         * item1 :
         * item2 :
         * order_id :
         * shop_commission :
         * spec1 :
         * spec2 :
         * spec_price :
         * system_commission :
         * updated_at :
         * user_id :
         * user_rebate :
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
        public List<GoodsPicsBean> goods_pics;

        @Override
        public int getItemType() {
            // Returns 2; one such row exists for each element of order_goods that is added to a
            // list.
            return TYPE_GOODS_INFO;
        }

        public static class GoodsPicsBean {
            /**
             * height :
             * type :
             * url :
             * width :
             */

            public int height;
            public int type;
            public String url;
            public int width;
        }
    }

    /**
     * Groups one supplier with an address, an order header and its goods. The header field is
     * named orderInfoBean, not order_info, so a mapper that binds by field name would not fill it
     * from an order_info key.
     */
    public static class SupplyInfoBean extends OrderDetailMultiBean{

        public AddressInfoBean address_info;
        public OrderInfoBean orderInfoBean;
        public List<GoodsInfoBean> order_goods;
        public String id;
        public String supply_avatar;
        public String supply_title;

        @Override
        public int getItemType() {
            // Returns 6, the supplier row kind.
            return TYPE_SUPPLY_INFO;
        }
    }

    /**
     * Payment summary row; every amount is a String, so nothing here adds, checks or formats them.
     */
    public static class OrderPayInfoBean extends OrderDetailMultiBean{
        public String totalPrice;

        public String carriageFe;//运费

        public String walletDeduct;//余额抵扣

        public String realPay;

        public String couponDeduct;//商家优惠券抵扣

        public String groupDeduct;

        public String memberDeduct;//会员优惠券抵扣

        /**
         * All seven parameters are Strings, so swapping two arguments still compiles; the order is
         * totalPrice, carriageFe, walletDeduct, realPay, couponDeduct, groupDeduct, then
         * memberDeduct.
         */
        public OrderPayInfoBean (String totalPrice, String carriageFe, String walletDeduct, String realPay,
                                 String couponDeduct, String groupDeduct, String memberDeduct){
            this.totalPrice = totalPrice;
            this.carriageFe = carriageFe;
            this.walletDeduct = walletDeduct;
            this.realPay = realPay;
            this.couponDeduct = couponDeduct;
            this.groupDeduct = groupDeduct;
            this.memberDeduct = memberDeduct;
        }

        @Override
        public int getItemType() {
            // Returns 3, the payment summary row kind.
            return TYPE_PAY_INFO;
        }
    }

    /**
     * Status row whose only state is the text passed to its single constructor; it has no
     * no-argument constructor.
     */
    public static class OrderStatusInfo extends OrderDetailMultiBean{

        public String status;

        public OrderStatusInfo(String status){
            this.status = status;
        }

        @Override
        public int getItemType() {
            // Returns 0, the status row kind.
            return TYPE_ORDER_STATUS;
        }
    }

    /**
     * Has no fields; its only behavior is reporting TYPE_FUNCTION_INFO (7).
     */
    public static class OrderFunctionInfo extends OrderDetailMultiBean{

        @Override
        public int getItemType() {
            return TYPE_FUNCTION_INFO;
        }
    }

    /**
     * Wraps only the supplier info found under dispute_info.
     */
    public static class DisputeBean {
        /**
         * supply_info : {"id":"","supply_avatar":"","supply_title":""}
         */

        public Supply_Info_Bean supply_info;

        /**
         * Holds id, avatar and title as Strings, the same three fields that SupplyInfoBean
         * declares next to its order data.
         */
        public static class Supply_Info_Bean {
            /**
             * id :
             * supply_avatar :
             * supply_title :
             */

            public String id;
            public String supply_avatar;
            public String supply_title;
        }
    }
}
