/*
 * Gathers what the pay step needs: address, supplier, chosen goods and priced order. All four
 * object fields are created non-null at construction, so callers can set their members at once.
 * Because the class is Serializable, every field type must be too.
 */
package com.pelvizo.luckgo.modules.order.bean;

import com.pelvizo.luckgo.modules.address.bean.OrderAddress;
import com.pelvizo.luckgo.modules.goods.bean.GoodsSpecBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>类描述：订单实体bean. 包含收货地址bean、商品和规格bean、订单信息bean </p>
 */
public class OrderPayBean implements Serializable {

    public OrderAddress address = new OrderAddress();

    public SupplyInfoBean supplyInfoBean = new SupplyInfoBean();

    /**
     * Starts as an empty list, not null, so goods can be added without a check.
     */
    public List<GoodsInfoBean> goodsInfoBeanList = new ArrayList<>();

    public OrderPayResponseBean orderInfoBean = new OrderPayResponseBean();

    public int mPayType;
    public static class SupplyInfoBean implements Serializable {
        public String carriageId;

        public String supply_id;

        public String group_id;

        public String supply_title;

        public String supply_avatar;
    }

    /**
     * Goods picked for payment. Serializable requires GoodsSpecBean and OrderAddress to be
     * Serializable as well, or writing this object fails; both are.
     */
    public static class GoodsInfoBean implements Serializable {
        public String goods_id;

        public String goods_title;

        public String min_price;

        public String goods_image;

        public String goods_summary;

        /**
         * Starts at 1, so an item added without setting count is bought once.
         */
        public int count = 1;

        public GoodsSpecBean goodsSpec = new GoodsSpecBean();
    }
}
