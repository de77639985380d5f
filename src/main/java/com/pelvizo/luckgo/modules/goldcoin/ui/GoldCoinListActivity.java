/*
 * Hosts the gold coin detail screen. It titles the top bar, wires its back button and adds a
 * GoldCoinListFragment into the container. The base activity's hooks supply the layout and content
 * view ids, and the binding class fills the bar field.
 */
package com.pelvizo.luckgo.modules.goldcoin.ui;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.base.BaseFragmentActivity;

public class GoldCoinListActivity extends BaseFragmentActivity {
    @BindView(R.id.tb_vip_top_bar)
    QMUITopBar mTopBar;

    @Override
    protected int getContextViewId() {
        return R.id.luckgo_small_money_layout;
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.activity_small_money_layout;
    }

    @Override
    protected void initView() {
        mTopBar.setTitle(R.string.title_gold_coin_detail);
        // The back button finishes the whole activity rather than popping the fragment back stack.
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        //Fragment
        GoldCoinListFragment fragment = GoldCoinListFragment.newInstance();
        // The fragment is tagged and put on the back stack under its simple class name, so it can
        // later be found by that tag.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_fragment_container, fragment, fragment.getClass().getSimpleName())
                .addToBackStack(fragment.getClass().getSimpleName())
                .commit();
    }

    /**
     * Left empty because the hosted fragment starts its own loading from its initData.
     */
    @Override
    protected void initData() throws NullPointerException {

    }
}
