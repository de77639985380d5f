package com.pelvizo.luckgo.modules.vip.bean;

import com.pelvizo.luckgo.bean.base.BaseMultiBean;

/**
 * Vip多种类型实体
 */
public abstract class VipMultiBean extends BaseMultiBean {
    /**
     * vip头部
     */
    public static final int TYPE_VIP_HEADER = 0;
    /**
     * vip代金券
     */
    public static final int TYPE_VIP_TICKET = 1;

    /**
     * vip权益
     */
    public static final int TYPE_VIP_PRIVILEGE = 2;

    /**
     * vip已选代金券
     */
    public static final int TYPE_VIP_SELECTED = 3;

    /**
     * vip商品
     */
    public static final int TYPE_VIP_GOODS = 4;

    /**
     * 模块标题
     */
    public static final int TYPE_VIP_MODULE_TITLE = 5;

    /**
     * VIP已选代金券
     */
    public static final int TYPE_VIP_MEMBER_TICKET = 6;
}
