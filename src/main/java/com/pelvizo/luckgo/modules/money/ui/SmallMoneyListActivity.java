/*
 * Hosts the wallet change-detail screen: it titles the top bar, makes its back button finish the
 * activity, and places a SmallMoneyListFragment, which does the loading, into the fragment
 * container.
 */
package com.pelvizo.luckgo.modules.money.ui;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.base.BaseFragmentActivity;

public class SmallMoneyListActivity extends BaseFragmentActivity{

    @BindView(R.id.tb_vip_top_bar)
    QMUITopBar mTopBar;

    @Override
    protected void initData() throws NullPointerException {

    }

    @Override
    protected void initView() {
        mTopBar.setTitle("零钱明细");
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        SmallMoneyListFragment fragment = SmallMoneyListFragment.newInstance();
        // The fragment's simple class name serves as both its tag and its back-stack name; because
        // the transaction is on the back stack, default back handling pops it before the activity
        // closes.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_fragment_container, fragment, fragment.getClass().getSimpleName())
                .addToBackStack(fragment.getClass().getSimpleName())
                .commit();
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.activity_small_money_layout;
    }

    @Override
    protected int getContextViewId() {
        return R.id.luckgo_small_money_layout;
    }
}
