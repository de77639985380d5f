/*
 * Builds a fixed list of sixteen ShopIndexBean objects whose fields are all null.
 */
package com.pelvizo.luckgo.modules.shop.test;

import com.pelvizo.luckgo.modules.shop.bean.ShopIndexBean;

import java.util.ArrayList;
import java.util.List;

public class ShopTest {
    /**
     * Returns a new mutable ArrayList on each call, so callers may change it without affecting
     * later calls. Each element is built with the default constructor, so every nested bean and
     * list is null. Code that reads supply or goods_list from these elements must handle null.
     */
    public static List<ShopIndexBean> getVipBeanList() {
        List<ShopIndexBean> vipCommodityTestBeanList = new ArrayList<>();
        vipCommodityTestBeanList.add(new ShopIndexBean());
        vipCommodityTestBeanList.add(new ShopIndexBean());
        vipCommodityTestBeanList.add(new ShopIndexBean());
        vipCommodityTestBeanList.add(new ShopIndexBean());
        vipCommodityTestBeanList.add(new ShopIndexBean());
        vipCommodityTestBeanList.add(new ShopIndexBean());
        vipCommodityTestBeanList.add(new ShopIndexBean());
        vipCommodityTestBeanList.add(new ShopIndexBean());
        vipCommodityTestBeanList.add(new ShopIndexBean());
        vipCommodityTestBeanList.add(new ShopIndexBean());
        vipCommodityTestBeanList.add(new ShopIndexBean());
        vipCommodityTestBeanList.add(new ShopIndexBean());
        vipCommodityTestBeanList.add(new ShopIndexBean());
        vipCommodityTestBeanList.add(new ShopIndexBean());
        vipCommodityTestBeanList.add(new ShopIndexBean());
        vipCommodityTestBeanList.add(new ShopIndexBean());
        return vipCommodityTestBeanList;
    }

}
