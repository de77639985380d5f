/*
 * A key/value pair for one selectable dispute option, shared by type and reason entries.
 */
package com.pelvizo.luckgo.modules.dispute.bean;

/**
 * 服务商 售后 退款 退货多条内容封装bean
 */
@SuppressWarnings("ALL")
public class DisputeSelectBean {
    public String key;
    public String value;

    public DisputeSelectBean(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
