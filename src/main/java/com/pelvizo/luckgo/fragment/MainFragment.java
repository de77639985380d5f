/*
 * Hosts the main screen: five bottom tabs bound to a pager of five child fragments that cannot be
 * swiped. onCreateView binds views with ButterKnife, builds the tabs, then the pager adapter, and
 * registers with EventBus; onDestroy unregisters. A click on any tab after the first opens
 * LoginActivity when DbManager holds no user token. An invalid-token event clears the stored user
 * data and opens the login screen.
 */
package com.pelvizo.luckgo.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.base.MessageEvent;
import com.pelvizo.luckgo.db.DbManager;
import com.pelvizo.luckgo.modules.home.ui.HomeFragment;
import com.pelvizo.luckgo.modules.login.LoginActivity;
import com.pelvizo.luckgo.modules.message.ui.MessageHomeFragment;
import com.pelvizo.luckgo.modules.mine.ui.MineFragment;
import com.pelvizo.luckgo.modules.search.ui.SearchFragment;
import com.pelvizo.luckgo.modules.vip.ui.VipFragment;
import com.vondear.rxtool.RxActivityTool;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragment extends QMUIFragment {

    private static final String TAG = "MainFragment";


    /**
     * Bound in onCreateView by ButterKnife.bind and null until then; the same holds for
     * mViewPager.
     */
    @BindView(R.id.tabs)
    QMUITabSegment mTabSegment;
    @BindView(R.id.pager)
    QMUIViewPager mViewPager;

    /**
     * Holds the five page fragments in tab order and is built in initPagers.
     */
    private MainViewPagerAdapter mPagerAdapter;


    /**
     * Returning false turns off QMUI's swipe-back gesture for this fragment.
     */
    @Override
    protected boolean canDragBack() {
        return false;
    }

    @Override
    protected View onCreateView() {

        // Inflated with a null parent, so the root's own layout params are dropped. The cast
        // requires fragment_home's root to be a FrameLayout, or a ClassCastException is thrown.
        FrameLayout root = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home, null);
        // Must run before initTabs and initPagers, which use the bound mTabSegment and mViewPager.
        ButterKnife.bind(this, root);

        initTabs();

        initPagers();

        // Paired with the unregister in onDestroy; without it, onMessageEvent is never called.
        EventBus.getDefault().register(this);
        return root;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because onDestroy can run on an instance that never reached the register call in
        // onCreateView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initTabs() {
        // Used as the default unselected and selected tab colors; Resources.getColor(int) here
        // ignores the theme.
        int normalColor = getResources().getColor(R.color.app_color_gray);
        int selectColor = getResources().getColor(R.color.app_color_red);
        mTabSegment.setDefaultNormalColor(normalColor);
        mTabSegment.setDefaultSelectedColor(selectColor);

        // Each Tab takes an unselected icon, a selected icon, a label and a final false flag.
        QMUITabSegment.Tab home_Tab = new QMUITabSegment.Tab(
                ContextCompat.getDrawable(getContext(), R.mipmap.ic_nav_home_unsel),
                ContextCompat.getDrawable(getContext(), R.mipmap.ic_nav_home_sel),
                getString(R.string.nav_home),
                false
        );

        QMUITabSegment.Tab search_Tab = new QMUITabSegment.Tab(
                ContextCompat.getDrawable(getContext(), R.mipmap.ic_nav_search_n),
                ContextCompat.getDrawable(getContext(), R.mipmap.ic_nav_search_p),
                getString(R.string.nav_search),
                false
        );

        QMUITabSegment.Tab message_Tab = new QMUITabSegment.Tab(
                ContextCompat.getDrawable(getContext(), R.mipmap.ic_nav_message_unsel),
                ContextCompat.getDrawable(getContext(), R.mipmap.ic_nav_message_sel),
                getString(R.string.nav_message),
                false
        );

        QMUITabSegment.Tab vip_Tab = new QMUITabSegment.Tab(
                ContextCompat.getDrawable(getContext(), R.mipmap.ic_nav_vip_n),
                ContextCompat.getDrawable(getContext(), R.mipmap.ic_nav_vip_p),
                getString(R.string.nav_vip),
                false
        );

        QMUITabSegment.Tab mine_Tab = new QMUITabSegment.Tab(
                ContextCompat.getDrawable(getContext(), R.mipmap.ic_nav_mine_unsel),
                ContextCompat.getDrawable(getContext(), R.mipmap.ic_nav_mine_sel),
                getString(R.string.nav_mine),
                false
        );


        // Tab order is home 0, search 1, message 2, vip 3, mine 4. It matches the order in which
        // initPagers adds pages, because setupWithViewPager links tabs to pages by position.
        mTabSegment.addTab(home_Tab)
                .addTab(search_Tab)
                .addTab(message_Tab)
                .addTab(vip_Tab)
                .addTab(mine_Tab);
        mTabSegment.setOnTabClickListener(new QMUITabSegment.OnTabClickListener() {
            @Override
            public void onTabClick(int index) {
                // Index 0 (home) needs no login. For indexes 1 to 4, a null or empty stored token
                // starts LoginActivity.
                if (index > 0) {
                    //点击其他页面需要判断是否登录
                    String userToken = DbManager.getUserInfo().getUser_token();
                    if (StringUtils.isEmpty(userToken)) {
                        RxActivityTool.skipActivity(getActivity(), LoginActivity.class);
                        return;
                    }
                }
            }
        });


    }

    /**
     * Pages are added in tab order before the adapter is set, because the pager reads the
     * adapter's count when the adapter is attached.
     */
    private void initPagers() {

        // getChildFragmentManager() keeps the pages nested in this fragment, so they are restored
        // and removed with it.
        mPagerAdapter = new MainViewPagerAdapter(getChildFragmentManager());
        mPagerAdapter.addPage(HomeFragment.newInstance());
        mPagerAdapter.addPage(SearchFragment.newInstance());
        mPagerAdapter.addPage(MessageHomeFragment.newInstance());
        mPagerAdapter.addPage(VipFragment.newInstance());
        mPagerAdapter.addPage(MineFragment.newInstance());

        // Selects the first tab before the pager is attached; setupWithViewPager then keeps tab
        // and page selection in step.
        mTabSegment.selectTab(0);

        mViewPager.setAdapter(mPagerAdapter);
        // notifyDataChanged refreshes the segment after the tabs were added. The false passed next
        // tells setupWithViewPager not to take titles from the adapter, so the icons and labels
        // built in initTabs stay.
        mTabSegment.notifyDataChanged();
        mTabSegment.setupWithViewPager(mViewPager, false);

        // With swiping off, pages change only through tab selection.
        mViewPager.setSwipeable(false);


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Runs on the main thread whatever thread posted the event, so it can clear data and start an
     * activity directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Message codes other than MSG_INVALID_TOKEN pass through the switch unhandled.
        switch (event.getMsg()) {
            // An invalid token logs out: stored user data is wiped before the login screen opens, so
            // the token check then fails.
            case MessageEvent.MSG_INVALID_TOKEN:
                // 退出登录：清除用户数据并跳转登录页
                DbManager.clearUserInfo();
                RxActivityTool.skipActivity(getActivity(), LoginActivity.class);
                break;
        }
    }


    /**
     * An inner non-static class, so each adapter holds a reference to its MainFragment.
     * FragmentPagerAdapter keeps the fragments it created in the FragmentManager, so getItem is
     * consulted only for pages not created yet.
     */
    public class MainViewPagerAdapter extends FragmentPagerAdapter {

        /**
         * A position in this list is the page index, and getCount and getItem read the list
         * directly. A page added after setAdapter therefore needs notifyDataSetChanged.
         */
        private List<Fragment> mFragments = new ArrayList<Fragment>();

        public MainViewPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        public void addPage(Fragment fragment) {
            mFragments.add(fragment);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Throws IndexOutOfBoundsException for a position outside the list.
            return mFragments.get(position);
        }

        /**
         * Returns the live list rather than a copy, so changes made by callers alter the adapter's
         * pages.
         */
        public List<Fragment> getFragments() {
            return mFragments;
        }
    }


}
