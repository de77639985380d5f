/*
 * Shows the user's prizes as a set of tabs, one list fragment per prize state. The base tab
 * activity takes the tab list, builds one fragment per tab, then calls initData, which sets the
 * title and selects the tab given by the launching intent.
 */
package com.pelvizo.luckgo.modules.prize.ui;

import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.base.BaseTabActivity;
import com.pelvizo.luckgo.modules.prize.bean.PrizeTabBean;

import java.util.ArrayList;
import java.util.List;

public class PrizeTabActivity extends BaseTabActivity<PrizeTabBean, PrizeListFragment> {

    /**
     * Intent extra read in initData. Its int value is used directly as the ViewPager position, not
     * matched against a tab's state code.
     */
    public static final String PARAMS_INTENT_EXTRA_PRIZE_STATE = "params_intent_extra_prize_state";

    /**
     * Holds the tab position from the intent, 0 when the extra is absent.
     */
    private int mPrizeState;

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    public List<PrizeTabBean> getTabList() {
        // The third constructor argument is the state code passed to each fragment as a filter.
        // The first tab uses 0, and the other five use 10, 20, 21, 30 and 50.
        List<PrizeTabBean> list = new ArrayList<>();
        list.add(new PrizeTabBean(1, "全部", 0));
        list.add(new PrizeTabBean(1, "待领取", 10));
        list.add(new PrizeTabBean(1, "领取中", 20));
        list.add(new PrizeTabBean(1, "待发货", 21));
        list.add(new PrizeTabBean(1, "已发货", 30));
        list.add(new PrizeTabBean(1, "已过期", 50));
        return list;
    }

    @Override
    public PrizeListFragment getFragment(PrizeTabBean bean) {
        // Each fragment gets only the state code, so two tabs with the same code would show the
        // same list.
        return PrizeListFragment.newInstance(bean.tabContent);
    }

    @Override
    protected void initData() throws NullPointerException {
        mPrizeState = getIntent().getIntExtra(PARAMS_INTENT_EXTRA_PRIZE_STATE, 0);
        mTopBar.setTitle(R.string.title_mine_prize);
        // 0 selects the first tab and 5 the last. A value of 10 would not select the tab whose
        // code is 10.
        mViewPager.setCurrentItem(mPrizeState);
    }
}
