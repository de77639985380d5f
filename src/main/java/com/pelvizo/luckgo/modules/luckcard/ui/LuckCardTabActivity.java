/*
 * Shows the lucky-card list as five tabs: all, waiting, receiving, received and expired. Each tab
 * is backed by a LuckCardListFragment. getTabList gives the labels and codes, getFragment turns
 * each tab's tabContent into a fragment, and initData sets the title and opens the tab position
 * passed in the intent.
 */
package com.pelvizo.luckgo.modules.luckcard.ui;

import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.base.BaseTabActivity;
import com.pelvizo.luckgo.modules.luckcard.bean.LuckCardTabBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 主要是编写tab代码
 */

public class LuckCardTabActivity extends BaseTabActivity<LuckCardTabBean,LuckCardListFragment> {

    /**
     * The intent extra holds a tab position from 0 to 4, not a status code.
     */
    public static final String PARAMS_INTENT_EXTRA_PACKAGE_STATE = "params_intent_extra_package_state";


    private int mPackageState;


    @Override
    public List<LuckCardTabBean> getTabList() {

        List<LuckCardTabBean> mTabList = new ArrayList<>();
        mTabList.add(new LuckCardTabBean(1,getResources().getString(R.string.text_all), 0));
        mTabList.add(new LuckCardTabBean(1,getResources().getString(R.string.text_wait_receive), 10));
        mTabList.add(new LuckCardTabBean(1,getResources().getString(R.string.text_receiving), 20));
        mTabList.add(new LuckCardTabBean(1,getResources().getString(R.string.text_has_received), 30));
        mTabList.add(new LuckCardTabBean(1,getResources().getString(R.string.text_has_invalid), 40));

        return mTabList;
    }

    @Override
    public LuckCardListFragment getFragment(LuckCardTabBean bean) {
        // The fragment's load status comes from tabContent and nowhere else.
        return LuckCardListFragment.newInstance(bean.tabContent);
    }

    @Override
    protected void initData() throws NullPointerException {


        mTopBar.setTitle(getString(R.string.text_mine_luck_card));

        // With no extra, the first tab (position 0) opens.
        mPackageState = getIntent().getIntExtra(PARAMS_INTENT_EXTRA_PACKAGE_STATE,0);

        // ViewPager clamps out-of-range positions, so a status such as 10 passed by mistake opens
        // the last tab.
        mViewPager.setCurrentItem(mPackageState);
    }
}
