/*
 * Prepares the pay screen for a single goods item passed in the intent. Unlike the multi-goods
 * screen, it fills the model during initView and takes only the first entry of the goods list.
 * initData only redraws with updateView after the base data setup.
 */
package com.pelvizo.luckgo.modules.order.ui;

import android.content.Intent;

import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.modules.goods.bean.IntentGoodsBean;
import com.pelvizo.luckgo.modules.order.bean.OrderPayBean;

public class OrderPayForSingleGoodsActivity extends OrderPayActivity {

    public static final String PARAMS_INTENT_EXTRA_INTENT_GOODS_BEAN = "params_intent_extra_intent_goods_bean";

    @Override
    protected void initView() {
        super.initView();

        mTopBar.setTitle(R.string.title_order_submit);
        mOrderPayBean.mPayType = PAY_TYPE_SINGLE_GOODS;

        Intent intent = getIntent();
        IntentGoodsBean intentGoodsBean =
                intent.getParcelableExtra(PARAMS_INTENT_EXTRA_INTENT_GOODS_BEAN);

        // Only the first goods entry is used. An empty list throws IndexOutOfBoundsException, and
        // a missing extra throws NullPointerException.
        IntentGoodsBean.GoodsBean goods = intentGoodsBean.goodsBeanList.get(0);

        OrderPayBean.GoodsInfoBean goodsInfoBean = new OrderPayBean.GoodsInfoBean();
        goodsInfoBean.goods_id = goods.goods_id;
        goodsInfoBean.goods_image = goods.goods_image;
        goodsInfoBean.goods_title = goods.goods_title;
        goodsInfoBean.count = goods.count;
        goodsInfoBean.min_price = goods.min_price;
        goodsInfoBean.goods_summary = goods.goods_summary;
        // The spec object is shared with the intent bean rather than copied.
        goodsInfoBean.goodsSpec = goods.goodsSpec;

        mOrderPayBean.goodsInfoBeanList.add(goodsInfoBean);

        mOrderPayBean.supplyInfoBean.supply_id = intentGoodsBean.supplyInfoBean.supply_id;
        mOrderPayBean.supplyInfoBean.supply_title = intentGoodsBean.supplyInfoBean.supply_title;
        mOrderPayBean.supplyInfoBean.group_id = intentGoodsBean.supplyInfoBean.group_id;
        mOrderPayBean.supplyInfoBean.carriageId = intentGoodsBean.supplyInfoBean.carriage_id;
        mOrderPayBean.supplyInfoBean.supply_avatar = intentGoodsBean.supplyInfoBean.supply_avatar;
    }

    @Override
    protected void initData() throws NullPointerException {
        super.initData();
        // The model was already filled in initView, so the view can be drawn right after the base
        // setup.
        updateView();
    }

}
