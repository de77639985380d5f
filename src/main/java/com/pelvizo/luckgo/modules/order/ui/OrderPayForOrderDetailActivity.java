/*
 * Shows the pay screen for an order that already exists by loading its details from the server by
 * id. initData runs the base setup, reads the order id from the intent and requests the order. On
 * success, setOrderDetailData copies the address, supplier, goods and money fields into
 * mOrderPayBean and calls updateView. Because the request is asynchronous, the model has no goods
 * until the response arrives.
 */
package com.pelvizo.luckgo.modules.order.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.api.RetrofitFactory;
import com.pelvizo.luckgo.api.XConsumer;
import com.pelvizo.luckgo.modules.address.bean.OrderAddress;
import com.pelvizo.luckgo.modules.order.api.OrderApi;
import com.pelvizo.luckgo.modules.order.bean.OrderDetailBean;
import com.pelvizo.luckgo.modules.order.bean.OrderPayBean;
import com.vondear.rxtool.view.RxToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class OrderPayForOrderDetailActivity extends OrderPayActivity {

    public static final String PARAS_INTENT_EXTRA_ORDER_ID = "paras_intent_extra_order_id";

    @Override
    protected void initView() {
        super.initView();
        // Same title as the other pay screens; only the pay type differs.
        mTopBar.setTitle(R.string.title_order_submit);
        mOrderPayBean.mPayType = PAY_TYPE_GOODS_ORDER;
    }

    @Override
    protected void initData() throws NullPointerException {
        super.initData();
        getOrderDetailData();
    }

    private void getOrderDetailData() {
        Intent intent = getIntent();
        String orderId = intent.getStringExtra(PARAS_INTENT_EXTRA_ORDER_ID);

        // A null or empty id cannot be requested, so the screen shows a toast saying the order id
        // is empty and closes. The return stops the request from being built.
        if (TextUtils.isEmpty(orderId)) {
            RxToast.showToast("订单id为空");
            finish();
            return;
        }

        OrderApi api = RetrofitFactory.getRetrofit().create(OrderApi.class);

        // The request runs on an IO thread and its result is delivered on the main thread, which
        // setOrderDetailData needs because it ends by updating views. Only the success callback is
        // overridden here.
        api.getOrderDetail(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindAutoDispose())
                .subscribe(new XConsumer<OrderDetailBean>() {
                    @Override
                    public void onSuccess(OrderDetailBean detailBean) {
                        setOrderDetailData(detailBean);
                    }
                });
    }

    private void setOrderDetailData(OrderDetailBean orderDetailBean) {
        // Assumes address_info and order_info are present; if either is null, a
        // NullPointerException is thrown.
        mOrderPayBean.address = new OrderAddress(
                orderDetailBean.address_info.id,
                orderDetailBean.address_info.address_name,
                orderDetailBean.address_info.address_phone,
                orderDetailBean.address_info.address_province,
                orderDetailBean.address_info.address_city,
                orderDetailBean.address_info.address_county,
                orderDetailBean.address_info.address_address);

        mOrderPayBean.supplyInfoBean.supply_title = orderDetailBean.order_info.supply_title;
        mOrderPayBean.supplyInfoBean.supply_id = orderDetailBean.order_info.supply_id;
        mOrderPayBean.supplyInfoBean.group_id = orderDetailBean.order_info.group_id;

        // A null goods list adds no goods instead of failing.
        if (orderDetailBean.order_goods != null) {
            for (OrderDetailBean.GoodsInfoBean goods : orderDetailBean.order_goods) {
                OrderPayBean.GoodsInfoBean goodsInfoBean = new OrderPayBean.GoodsInfoBean();

                goodsInfoBean.goods_id = goods.goods_id;
                // Uses the first picture as the goods image, so each goods entry must have at
                // least one picture or get(0) throws.
                goodsInfoBean.goods_image = goods.goods_pics.get(0).url;
                goodsInfoBean.goods_title = goods.goods_title;
                goodsInfoBean.min_price = goods.spec_price;
                // goods_number arrives as a string: "2" becomes 2, and non-numeric text throws
                // NumberFormatException.
                goodsInfoBean.count = Integer.parseInt(goods.goods_number);

                // Requires goodsSpec to be non-null on a new GoodsInfoBean, since its fields are
                // set in place.
                goodsInfoBean.goodsSpec.id = goods.goods_spec_id;
                goodsInfoBean.goodsSpec.specName1 = goods.spec1;
                goodsInfoBean.goodsSpec.specValue1 = goods.item1;
                goodsInfoBean.goodsSpec.specName2 = goods.spec2;
                goodsInfoBean.goodsSpec.specValue2 = goods.item2;

                mOrderPayBean.goodsInfoBeanList.add(goodsInfoBean);
            }
        }

        // Money values are copied from the server's order as they are, together with its id.
        mOrderPayBean.orderInfoBean.id = orderDetailBean.order_info.id;
        mOrderPayBean.orderInfoBean.total_money = orderDetailBean.order_info.total_money;
        mOrderPayBean.orderInfoBean.pay_money = orderDetailBean.order_info.pay_money;
        mOrderPayBean.orderInfoBean.coupon_deduct = orderDetailBean.order_info.coupon_deduct;
        mOrderPayBean.orderInfoBean.member_deduct = orderDetailBean.order_info.member_deduct;
        mOrderPayBean.orderInfoBean.group_deduct = orderDetailBean.order_info.group_deduct;
        mOrderPayBean.orderInfoBean.wallet_deduct = orderDetailBean.order_info.wallet_deduct;

        updateView();
    }

}
