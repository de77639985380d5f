/*
 * Base for every goods-detail row bean: it implements MultiItemEntity without providing
 * getItemType, so each concrete subclass must return one of the int view types declared here, and
 * a multi-item adapter uses that value to pick the row layout. The nine constants run from 0 to 8
 * with no gaps or repeats.
 */
package com.pelvizo.luckgo.modules.goods.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public abstract class GoodsMultiBean implements MultiItemEntity {

    /**
     * 多个item type
     */

    /**
     * banner
     */
    public static final int TYPE_BANNER = 0;

    /**
     * 商品属性
     */
    public static final int TYPE_GOODS_SPEC = 1;

    /**
     * 商家信息
     */
    public static final int TYPE_SHOP = 2;

    /**
     * 商品详情
     */
    public static final int TYPE_GOODS_DETAIL = 3;

    /**
     * 商品推荐标题：幸运抽奖/奖项分布
     */
    public static final int TYPE_LOTTERY_TITLE = 4;

    /**
     * 商品推荐信息 纵向recycler view
     */
    public static final int TYPE_LOTTERY_GOODS = 5;

    /**
     * 商品推荐 标题
     */
    public static final int TYPE_TEXT = 6;

    /**
     * 商品推荐 内容 纵向recycler view
     */
    public static final int TYPE_GOODS = 7;

    /**
     * 抽奖倒计时
     */
    public static final int TYPE_LOTTERY_TIME_INFO = 8;
}
