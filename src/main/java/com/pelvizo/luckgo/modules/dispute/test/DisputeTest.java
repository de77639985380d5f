/*
 * Supplies fixed option lists for the dispute screens: plain strings for dispute types and return
 * reasons, and id/label pairs for the goods-received choice and the courier names. Each call
 * builds a new ArrayList, so a caller may change the returned list without affecting later calls.
 */
package com.pelvizo.luckgo.modules.dispute.test;

import com.pelvizo.luckgo.modules.dispute.bean.DisputeSelectBean;

import java.util.ArrayList;
import java.util.List;

public class DisputeTest {

    public static List<String> getTypeStringList() {
        List<String> strings = new ArrayList<>();
        strings.add("退货");
        strings.add("退款");
        strings.add("换货");
        return strings;
    }

    public static List<String> getReasonStringList() {
        List<String> strings = new ArrayList<>();
        strings.add("7天无理由");
        strings.add("质量问题");
        strings.add("地址填错了");
        strings.add("重复购买");
        strings.add("不想买了");
        strings.add("东西买贵了");
        strings.add("没有理由，就是想退货");
        return strings;
    }

    /**
     * Id "0" pairs with the "no" label and "1" with "yes", so a screen can store the id while
     * showing the label.
     */
    public static List<DisputeSelectBean> getReceivedGoodsStringList() {
        List<DisputeSelectBean>  strings = new ArrayList<>();
        strings.add(new DisputeSelectBean("0", "否"));
        strings.add(new DisputeSelectBean("1", "是"));
        return strings;
    }

    /**
     * Ids run from "0" to "8" in list order, so each of the nine ids equals its entry's index in
     * the returned list.
     */
    public static List<DisputeSelectBean> getCarriageCompanyList() {
        List<DisputeSelectBean>  strings = new ArrayList<>();
        strings.add(new DisputeSelectBean("0", "顺丰快递"));
        strings.add(new DisputeSelectBean("1", "圆通快递"));
        strings.add(new DisputeSelectBean("2", "中通快递"));
        strings.add(new DisputeSelectBean("3", "韵达快递"));
        strings.add(new DisputeSelectBean("4", "申通快递"));
        strings.add(new DisputeSelectBean("5", "百世快递"));
        strings.add(new DisputeSelectBean("6", "邮政快递"));
        strings.add(new DisputeSelectBean("7", "宅急送快递"));
        strings.add(new DisputeSelectBean("8", "邦德快递"));
        return strings;
    }
}
