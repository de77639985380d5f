package com.pelvizo.luckgo.modules.order.bean;

import com.pelvizo.luckgo.bean.base.BaseMultiBean;

/**
 * <p>类描述：订单页面 多类型 item bean</p>
 */
public abstract class OrderMultiBean extends BaseMultiBean {

    //一元购订单
    public static final int TYPE_PAY_SUCCESS_LAYOUT = 0;//支付成功或失败页面布局

    /**
     * Ids restart at 0 here, independent of OrderDetailMultiBean, so the two sets must not share
     * one adapter.
     */
    public static final int TYPE_LOTTERY_POKER_LAYOUT = 1;//抽奖

    public static final int TYPE_LOTTERY_TITLE = 2;//中奖标题

    public static final int TYPE_LOTTERY_GOODS = 3;//中奖商品内容信息

    public static final int TYPE_MODULE_TITLE = 4;//分模块title栏，活动规则2

    public static final int TYPE_LOTTERY_RULE = 5;//活动规则2

    public static final int TYPE_LOTTERY_USER = 6;//参与用户
}
