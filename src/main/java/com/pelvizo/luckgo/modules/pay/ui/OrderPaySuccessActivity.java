/*
 * Shows a single pay-success row with a view-order action. It sends both that action and the back
 * key to the order detail screen for the order id passed in the starting Intent, then finishes
 * itself.
 */
package com.pelvizo.luckgo.modules.pay.ui;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.modules.order.ui.OrderDetailActivity;
import com.pelvizo.luckgo.modules.success.BaseSuccessActivity;
import com.pelvizo.luckgo.modules.success.bean.SuccessItemBean;

/**
 * 支付成功页面
 */
public class OrderPaySuccessActivity extends BaseSuccessActivity {
    private static final String TAG = "OrderPaySuccessActivity";


    /**
     * 订单id
     */
    public static final String PARAMS_INTETN_EXTRA_PAY_RESULT = "params_intetn_extra_pay_result";

    /**
     * Read in initView; it is null when the Intent lacks the extra and is then passed on as null.
     */
    private String mOrderId;

    @Override
    protected int attachLayoutId() {
        return R.layout.activity_order_pay_success;
    }


    @Override
    protected void initView() {
        super.initView();
        mTopBar.setTitle("支付成功");
        mOrderId = getIntent().getStringExtra(PARAMS_INTETN_EXTRA_PAY_RESULT);

    }

    @Override
    public void convertData() {
        // Appends to the base class's list and hands that list to the adapter, so each call adds
        // one more row.
        mResultBeanList.add(new SuccessItemBean("支付成功！","查看订单"));
        mAdapter.setNewData(mResultBeanList);
    }

    @Override
    @SuppressLint("CheckResult")
    protected void initData() throws NullPointerException {
        convertData();
    }

    @Override
    public void onForwardDetailActivity() {
        //跳转订单页面
        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.putExtra("intent_extra_order_id", mOrderId);
        startActivity(intent);
        // Finishes this screen so that it does not stay beneath the order detail.
        finish();
    }

    @Override
    protected void doOnBackPressed() {
        // 返回键跳到订单详情
        onForwardDetailActivity();
        super.doOnBackPressed();
    }
}
