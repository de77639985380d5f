/*
 * Response body of the pay-success call; getPayResult reads only order_id.
 */
package com.pelvizo.luckgo.modules.pay.bean;

public class PaySuccessResponseBean {
    public String order_id;
    /**
     * 拼团id
     */
    public int group_id;
}
