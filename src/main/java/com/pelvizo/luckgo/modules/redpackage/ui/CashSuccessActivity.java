/*
 * Shows a success screen after a red-packet withdrawal, reusing BaseSuccessActivity's layout, top
 * bar and result list. initView sets the title, initData fills a single success row through
 * convertData, and onForwardDetailActivity opens the small-change list.
 */
package com.pelvizo.luckgo.modules.redpackage.ui;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.modules.money.ui.SmallMoneyListActivity;
import com.pelvizo.luckgo.modules.success.BaseSuccessActivity;
import com.pelvizo.luckgo.modules.success.bean.SuccessItemBean;

public class CashSuccessActivity extends BaseSuccessActivity {


    public static final String PARAMS_INTETN_EXTRA_PAY_RESULT = "params_intetn_extra_pay_result";

    private static final String TAG = "CashSuccessActivity";

    @Override
    protected void initView() {
        super.initView();
        mTopBar.setTitle("红包提现成功");
    }

    @Override
    public void convertData() {
        // Adds one row with a heading and an action label; mResultBeanList is not cleared first,
        // so each further call appends another row.
        mResultBeanList.add(new SuccessItemBean("恭喜您，红包领取成功", "查看零钱"));
        mAdapter.setNewData(mResultBeanList);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initData() throws NullPointerException {
        convertData();
    }

    @Override
    public void onForwardDetailActivity() {
        // Opened with plain startActivity, so no result comes back to this screen.
        Intent intent = new Intent(this, SmallMoneyListActivity.class);
        startActivity(intent);
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.activity_order_pay_success;
    }

}
