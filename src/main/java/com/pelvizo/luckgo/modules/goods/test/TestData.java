/*
 * Supplies fixed sample data for the goods screens: a list of four remote image URLs and a list of
 * sixteen GoodsDetailBean objects. Both methods are static and build a new ArrayList on each call,
 * so a caller can change what it gets back without affecting later calls.
 */
package com.pelvizo.luckgo.modules.goods.test;

import com.pelvizo.luckgo.modules.goods.bean.GoodsDetailBean;

import java.util.ArrayList;
import java.util.List;

public class TestData {

    public static List<String> getImageUrlList() {
        List<String> imageUrlList = new ArrayList<>();
        imageUrlList.add("https://image.lulutv.net/image/20190108/15469222467661.jpg?imageView2/1/w/600/h/267/q/70!");
        imageUrlList.add("https://image.lulutv.net/image/20190213/15500252113602.jpeg");
        imageUrlList.add("https://image.lulutv.net/image/20190213/15500251532829.jpeg");
        imageUrlList.add("https://image.lulutv.net/image/20190213/15500254053416.jpeg");
        return imageUrlList;
    }

    /**
     * Each of the sixteen entries comes from the no-argument constructor, so every field holds
     * whatever default GoodsDetailBean gives it and all entries start out equal in content.
     */
    public static List<GoodsDetailBean> getVipBeanList() {
        List<GoodsDetailBean> vipBeans = new ArrayList<>();
        vipBeans.add(new GoodsDetailBean());
        vipBeans.add(new GoodsDetailBean());
        vipBeans.add(new GoodsDetailBean());
        vipBeans.add(new GoodsDetailBean());
        vipBeans.add(new GoodsDetailBean());
        vipBeans.add(new GoodsDetailBean());
        vipBeans.add(new GoodsDetailBean());
        vipBeans.add(new GoodsDetailBean());
        vipBeans.add(new GoodsDetailBean());
        vipBeans.add(new GoodsDetailBean());
        vipBeans.add(new GoodsDetailBean());
        vipBeans.add(new GoodsDetailBean());
        vipBeans.add(new GoodsDetailBean());
        vipBeans.add(new GoodsDetailBean());
        vipBeans.add(new GoodsDetailBean());
        vipBeans.add(new GoodsDetailBean());
        return vipBeans;
    }
}
