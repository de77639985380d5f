/*
 * Fills the shared pay model, for several goods of one supplier, from a parcelable extra and then
 * refreshes the screen. initView sets the title and pay type. initData copies each goods entry and
 * the supplier data into mOrderPayBean, then calls updateView.
 */
package com.pelvizo.luckgo.modules.order.ui;

import android.content.Intent;

import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.modules.goods.bean.IntentGoodsBean;
import com.pelvizo.luckgo.modules.order.bean.OrderPayBean;

public class OrderPayForMultiGoodsActivity extends OrderPayActivity {

    public static final String PARAMS_INTENT_EXTRA_GROUP_GOODS_PAY = "params_intent_extra_group_goods_pay";

    @Override
    protected void initView() {
        // The title and pay type are set after the base setup, so they replace whatever it left
        // there.
        super.initView();

        mTopBar.setTitle(R.string.title_order_submit);
        mOrderPayBean.mPayType = PAY_TYPE_MULTI_GOODS;
    }

    @Override
    protected void initData() throws NullPointerException {
        super.initData();

        Intent intent = getIntent();
        // A missing extra leaves this null, and the loop below then throws NullPointerException,
        // which the signature declares.
        IntentGoodsBean intentGoodsBean =
                intent.getParcelableExtra(PARAMS_INTENT_EXTRA_GROUP_GOODS_PAY);

        for (IntentGoodsBean.GoodsBean goodsBean : intentGoodsBean.goodsBeanList) {
            OrderPayBean.GoodsInfoBean goodsInfoBean = new OrderPayBean.GoodsInfoBean();

            goodsInfoBean.goods_id = goodsBean.goods_id;
            goodsInfoBean.goods_image = goodsBean.goods_image;
            goodsInfoBean.goods_title = goodsBean.goods_title;
            goodsInfoBean.count = goodsBean.count;
            goodsInfoBean.min_price = goodsBean.min_price;
            goodsInfoBean.goods_summary = goodsBean.goods_summary;
            // Assigns the same spec object rather than a copy, so both beans see any later change
            // to it.
            goodsInfoBean.goodsSpec = goodsBean.goodsSpec;

            mOrderPayBean.goodsInfoBeanList.add(goodsInfoBean);
        }

        mOrderPayBean.supplyInfoBean.supply_id = intentGoodsBean.supplyInfoBean.supply_id;
        mOrderPayBean.supplyInfoBean.supply_title = intentGoodsBean.supplyInfoBean.supply_title;
        mOrderPayBean.supplyInfoBean.group_id = intentGoodsBean.supplyInfoBean.group_id;
        mOrderPayBean.supplyInfoBean.carriageId = intentGoodsBean.supplyInfoBean.carriage_id;
        mOrderPayBean.supplyInfoBean.supply_avatar = intentGoodsBean.supplyInfoBean.supply_avatar;

        // Runs only after the goods and supplier are filled in, so the view is drawn from the
        // complete model.
        updateView();
    }
}
