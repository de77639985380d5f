package com.pelvizo.luckgo.modules.order.bean;

/**
 * Response to order creation. The field names match the keys in the sample JSON below one to one.
 */
public class CreateOrderResponseBean {


    /**
     * need_pay : true
     * order_id : 202103111520037712309
     * pay_info : {"appid":"<APP_ID>","mch_id":"<MCH_ID>","nonce_str":"<NONCE_STR>","prepay_id":"<PREPAY_ID>","sign":"<SIGN>","timestamp":"1615447203"}
     */

    public boolean need_pay;
    /**
     * Order id is kept as a String; the sample value has 21 digits, which would overflow a long.
     */
    public String order_id;
    /**
     * Payment parameters for the order, shown with need_pay in the sample.
     */
    public PayInfoBean pay_info;

    /**
     * Every value is kept as a String, including the numeric timestamp, so it can be passed on
     * exactly as received.
     */
    public static class PayInfoBean {
        /**
         * appid : <APP_ID>
         * mch_id : <MCH_ID>
         * nonce_str : <NONCE_STR>
         * prepay_id : <PREPAY_ID>
         * sign : <SIGN>
         * timestamp : 1615447203
         */

        public String appid;
        public String mch_id;
        public String nonce_str;
        public String prepay_id;
        public String sign;
        public String timestamp;
    }
}
