/*
 * Lists the user's red envelopes in five tabs (all, pending withdrawal, withdrawing, withdrawn,
 * expired) with the codes 0, 10, 20, 30 and 40, which match the status codes the list adapter
 * styles. Each page's fragment is built by RedPackageListFragment from its tab bean. The starting
 * tab comes from an intent extra, read at startup and read again when a new intent reaches the
 * running activity.
 */
package com.pelvizo.luckgo.modules.redpackage.ui;

import android.content.Intent;

import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.base.BaseTabActivity;
import com.pelvizo.luckgo.modules.redpackage.bean.RedPackageTabBean;

import java.util.ArrayList;
import java.util.List;

public class RedPackageTabActivity extends BaseTabActivity<RedPackageTabBean, RedPackageListFragment> {

    public static final String PARAMS_INTENT_EXTRA_PACKAGE_STATE = "params_intent_extra_package_state";

    private int mPackageState;

    @Override
    public List<RedPackageTabBean> getTabList() {
        List<RedPackageTabBean> list = new ArrayList<>();
        list.add(new RedPackageTabBean(1, getResources().getString(R.string.text_all), 0));
        list.add(new RedPackageTabBean(1, "待提现", 10));
        list.add(new RedPackageTabBean(1, "提现中", 20));
        list.add(new RedPackageTabBean(1, "已提现", 30));
        list.add(new RedPackageTabBean(1, "已过期", 40));
        return list;
    }

    @Override
    public RedPackageListFragment getFragment(RedPackageTabBean bean) {
        return RedPackageListFragment.newInstance(bean.tabContent);
    }

    @Override
    protected void initData() throws NullPointerException {

        mTopBar.setTitle(getString(R.string.text_title_mine_red_package));
        // The extra is a page position, not a status code: 2 selects the third tab, withdrawing,
        // and a missing extra falls back to 0, the all tab.
        mPackageState = getIntent().getIntExtra(PARAMS_INTENT_EXTRA_PACKAGE_STATE, 0);
        mViewPager.setCurrentItem(mPackageState);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        mPackageState = intent.getIntExtra(PARAMS_INTENT_EXTRA_PACKAGE_STATE, 0);
        mViewPager.setCurrentItem(mPackageState);
    }
}
