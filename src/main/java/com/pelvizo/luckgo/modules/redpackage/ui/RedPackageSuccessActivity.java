/*
 * Shows the screen after an envelope is claimed, reusing the order payment success layout with its
 * own title and a single success entry whose action leads to the small-money list. initData fills
 * the list through convertData, and onForwardDetailActivity opens SmallMoneyListActivity.
 */
package com.pelvizo.luckgo.modules.redpackage.ui;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.modules.money.ui.SmallMoneyListActivity;
import com.pelvizo.luckgo.modules.success.BaseSuccessActivity;
import com.pelvizo.luckgo.modules.success.bean.SuccessItemBean;

/**
 * @Description 红包领取成功界面
 */
public class RedPackageSuccessActivity extends BaseSuccessActivity {

    private static final String TAG = "RedPackageSuccessActivity";

    @Override
    protected void initView() {
        super.initView();
        //设置标题头
        mTopBar.setTitle("红包领取成功");

    }

    @Override
    public void convertData() {
        // Appends rather than replaces, so each call of convertData adds another entry before the
        // whole list is handed to the adapter.
        mResultBeanList.add(new SuccessItemBean("恭喜您， 红包领取成功", "查看零钱"));
        mAdapter.setNewData(mResultBeanList);
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.activity_order_pay_success;
    }

    public static final String PARAMS_INTETN_EXTRA_PAY_RESULT = "params_intetn_extra_pay_result";

    @SuppressLint("CheckResult")
    @Override
    protected void initData() throws NullPointerException {
        convertData();
    }


    @Override
    public void onForwardDetailActivity() {
        Intent intent = new Intent(this, SmallMoneyListActivity.class);
        startActivity(intent);
    }
}
