/*
 * Builds a fixed sample for the goods detail spec chooser: two spec names, four options for the
 * first spec and six for the second. The all list is created but left empty, so no combination
 * carries a stock count or price. Each call returns a new bean.
 */
package com.pelvizo.luckgo.modules.group.test;

import com.pelvizo.luckgo.modules.goods.bean.GoodsDetailBean;

import java.util.ArrayList;

/**
 * 描述信息: 测试使用
 */
public class GroupTest {

    /**
     * 商品详情SPEC选择，默认创建一个空来让按钮有响应事件
     */
    public static GoodsDetailBean.GoodsSpecListBean getSpecBean() {
        GoodsDetailBean.GoodsSpecListBean bean = new GoodsDetailBean.GoodsSpecListBean();
        bean.spec_list = new ArrayList<>();
        bean.spec_list.add("大小");
        bean.spec_list.add("颜色");
        bean.spec1_list = new ArrayList<>();
        bean.spec1_list.add("一米");
        bean.spec1_list.add("二米");
        bean.spec1_list.add("三米");
        bean.spec1_list.add("四米");
        bean.spec2_list = new ArrayList<>();
        bean.spec2_list.add("红色");
        bean.spec2_list.add("绿色");
        bean.spec2_list.add("蓝色");
        bean.spec2_list.add("紫色");
        bean.spec2_list.add("黑色");
        bean.spec2_list.add("粉色");
        bean.all = new ArrayList<>();

        return bean;
    }
}
