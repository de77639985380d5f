/*
 * Shared base for order detail rows; each row kind gets a fixed int from 0 to 7, which subclasses
 * return from getItemType.
 */
package com.pelvizo.luckgo.modules.order.bean;

import com.pelvizo.luckgo.bean.base.BaseMultiBean;

/**
 * <p>类描述：订单详情 多类型 item bean</p>
 */
public abstract class OrderDetailMultiBean extends BaseMultiBean {

    /**
     * The values must stay distinct, because rows are told apart only by them.
     */
    public static final int TYPE_ORDER_STATUS = 0;//订单状态

    public static final int TYPE_ORDER_ADDRESS = 1;//收货地址

    public static final int TYPE_GOODS_INFO = 2;//商品详情

    public static final int TYPE_PAY_INFO = 3;//支付信息

    public static final int TYPE_ORDER_INFO = 4;//订单信息

    public static final int TYPE_CARRIAGE_INFO = 5;//物流信息

    public static final int TYPE_SUPPLY_INFO = 6;//商家信息

    public static final int TYPE_FUNCTION_INFO = 7;//快递信息、纠纷订单ID、支付唯一id、创建时间等功能操作栏

}
