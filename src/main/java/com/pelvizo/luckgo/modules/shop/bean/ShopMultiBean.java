/*
 * Gives every shop home row one shared base and the integer tags that getItemType returns, so a
 * single list can mix row kinds.
 */
package com.pelvizo.luckgo.modules.shop.bean;

import com.pelvizo.luckgo.bean.base.BaseMultiBean;

/**
 * 主页需要的BaseMultiBean抽象类。
 */
public abstract class ShopMultiBean extends BaseMultiBean {

    /**
     * The values 0 to 6 are distinct. GroupGoodsListBean and LotteryGoodsBean both return 2, and
     * each other value is returned by exactly one ShopIndexBean class.
     */
    public static final int TYPE_SHOP_SUPPLY_ITEM = 0;
    // 首页模块标题: 需要显示倒计时
    public static final int TYPE_SHOP_MODULE_TITLE_ITEM = 1;
    // 首页抽奖模块
    public static final int TYPE_SHOP_LOTTERY_GOODS_ITEM = 2;
    /**
     * 批发活动的商品
     */
    public static final int TYPE_SHOP_GROUP_GOODS_ITEM = 3;
    /**
     * 全局所有商品混排
     */
    public static final int TYPE_SHOP_COMMON_GOODS_ITEM = 4;
    /**
     * 公共的模块标题，无倒计时。
     */
    public static final int TYPE_COMMON_MODULE_TITLE_ITEM = 5;
    /**
     * 精选活动和批发活动的描述放在模块标题底下。
     */
    public static final int TYPE_DESCRIPTION_TEXT_ITEM = 6;
}
