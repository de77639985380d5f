/*
 * Activity base that shows a fixed list of tabs, each backed by a fragment in a ViewPager under a
 * top bar whose back button finishes the activity. initView runs initParams and then, unless
 * isSyncInitTabBean returns true, initLayout. initLayout reads getTabList, asks getFragment for
 * one page per bean in list order, and ties the pager to the TabLayout. Page titles are read from
 * mTabBeanList by position, so beans and pages share indices. A subclass that returns true must
 * call initLayout itself once its tab data is ready.
 */
package com.pelvizo.luckgo.base;

import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.bean.base.BaseTabBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab 框架
 */
public abstract class BaseTabActivity<T extends BaseTabBean, F extends Fragment> extends BaseFragmentActivity {

    @BindView(R.id.tb_top_bar)
    protected QMUITopBar mTopBar;
    @BindView(R.id.home_tab_layout)
    protected TabLayout mTabLayout;
    @BindView(R.id.vp_view_pager)
    protected QMUIViewPager mViewPager;

    protected List<T> mTabBeanList;
    protected BaseViewPagerAdapter mPagerAdapter;

    @Override
    protected void initView() {
        mTopBar.addLeftBackImageButton().setOnClickListener(view -> {
            finish();
        });

        initParams();
        if(!isSyncInitTabBean()){
            initLayout();
        }
    }

    /**
     * Final so the build order cannot change; each call builds a new adapter from a fresh
     * getTabList result.
     */
    public final void initLayout() {
        mTabBeanList = getTabList();
        mPagerAdapter = new BaseViewPagerAdapter(getSupportFragmentManager());

        // A null tab list gives an adapter with no pages.
        if (this.mTabBeanList != null) {
            for (T tabBean : mTabBeanList) {
                mPagerAdapter.addPage(getFragment(tabBean));
            }
        }

        this.mViewPager.setAdapter(mPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        initTabLayout();
    }

    private void initTabLayout() {
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * 返回true时initView中不调用initLayout，由子类准备好Tab数据后自行调用
     */
    protected boolean isSyncInitTabBean() {
        return false;
    }

    /**
     * 根据 T 的参数配置返回对应的 Fragment
     */
    public abstract F getFragment(T tabBean);

    /**
     * Runs before getTabList is first called from initView.
     */
    public void initParams() {
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.activity_common_tab_layout;
    }

    public abstract List<T> getTabList();

    @Override
    protected int getContextViewId() {
        return R.id.luckgo_order_layout;
    }

    /**
     * Keeps every page fragment in the order added; count and positions come straight from that
     * list.
     */
    public class BaseViewPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> mFragments = new ArrayList<>();

        public BaseViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addPage(Fragment page) {
            mFragments.add(page);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Reads the bean at the same index, so mTabBeanList must stay in step with the pages
            // added.
            return mTabBeanList.get(position).tabName;
        }
    }

}
