/*
 * Shows the success screen after a prize is claimed, built on BaseSuccessActivity. It retitles the
 * top bar, fills the result list with one item from initData, and opens PrizeTabActivity from
 * onForwardDetailActivity.
 */
package com.pelvizo.luckgo.modules.prize.ui;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.modules.success.BaseSuccessActivity;
import com.pelvizo.luckgo.modules.success.bean.SuccessItemBean;

public class PrizeSuccessActivity extends BaseSuccessActivity {
    private static final String TAG = "PrizeSuccessActivity";
    public static final String PARAMS_INTETN_EXTRA_PAY_RESULT = "params_intetn_extra_pay_result";

    @Override
    protected void initView() {
        // The base setup runs first so that mTopBar exists before its title is replaced.
        super.initView();
        mTopBar.setTitle("奖品领取成功");
    }

    @Override
    public void convertData() {
        // Appends rather than replaces, so each call to convertData adds one more item to the
        // shared list before it is handed to the adapter.
        mResultBeanList.add(new SuccessItemBean("恭喜您， 奖品领取成功", "查看奖品"));
        mAdapter.setNewData(mResultBeanList);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initData() throws NullPointerException {
        convertData();
    }


    @Override
    public void onForwardDetailActivity() {
        // Starts PrizeTabActivity without finishing this screen or setting intent flags.
        startActivity(new Intent(PrizeSuccessActivity.this, PrizeTabActivity.class));
    }

    @Override
    protected int attachLayoutId() {
        // Reuses the layout of the order payment success screen.
        return R.layout.activity_order_pay_success;
    }


}
