/*
 * Holds the options the dispute form needs for an order, as getDisputeData returns them. These are
 * phone, return_money and total_goods_number as Strings, plus key/value lists of types and
 * reasons.
 */
package com.pelvizo.luckgo.modules.dispute.bean;

import java.util.List;

/**
 * 服务商 售后 申请responseBean
 */
@SuppressWarnings("ALL")
public class DisputeResponseBean {

    public String phone;
    public String return_money;
    public String total_goods_number;
    public List<TypeBean> type;
    public List<ReasonBean> reason;

    public static class TypeBean extends DisputeSelectBean {

        public TypeBean(String key, String value) {
            super(key, value);
        }
    }

    public static class ReasonBean extends DisputeSelectBean {

        public ReasonBean(String key, String value) {
            super(key, value);
        }
    }
}
