/*
 * Fragment base that shows a QMUITabSegment over a ViewPager whose pages are nested through the
 * child fragment manager. initView binds the views with ButterKnife and then initLayout adds, in
 * the same loop, one tab labelled with each bean's tabName and one page from getFragment(), so tab
 * and page indices match. The segment uses gray for normal tabs and red for the selected one,
 * fixed mode and an indicator, and starts on the first tab.
 */
package com.pelvizo.luckgo.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.bean.base.BaseTabBean;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTabFragment<T extends BaseTabBean, F extends Fragment> extends BaseFragment {

    @BindView(R.id.tb_top_bar)
    protected QMUITopBar mTopBar;

    @BindView(R.id.tabs)
    protected QMUITabSegment mTabSegment;

    @BindView(R.id.pager)
    protected QMUIViewPager mViewPager;

    protected List<T> mTabBeanList;
    protected BaseViewPagerAdapter mPagerAdapter;

    @Override
    protected void initView(View rootView) {
        // Must come before initLayout, which uses the bound fields.
        ButterKnife.bind(this, rootView);

        initLayout();
    }

    private void initLayout() {
        int normalColor = getResources().getColor(R.color.app_color_gray);
        int selectColor = getResources().getColor(R.color.app_color_red);

        mTabSegment.setDefaultNormalColor(normalColor);
        mTabSegment.setDefaultSelectedColor(selectColor);

        // The child manager, so the pages are nested in this fragment.
        mPagerAdapter = new BaseViewPagerAdapter(getChildFragmentManager());

        mTabBeanList = getTabList();

        // getTabList must return a non-null list here, because the loop dereferences it.
        for (T tabBean : mTabBeanList) {
            mTabSegment.addTab(new QMUITabSegment.Tab(tabBean.tabName));

            mPagerAdapter.addPage(getFragment());
        }

        mTabSegment.setMode(QMUITabSegment.MODE_FIXED);
        mTabSegment.setHasIndicator(true);

        mViewPager.setAdapter(mPagerAdapter);
        // Passing false keeps the tabs added above instead of taking titles from the adapter,
        // which defines none.
        mTabSegment.setupWithViewPager(mViewPager, false);
        mTabSegment.selectTab(0);
        mTabSegment.notifyDataChanged();
    }

    public abstract F getFragment();

    public abstract List<T> getTabList();

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_common_tab_layout;
    }

    @Override
    public void onShowLoading() {

    }

    @Override
    public void onHideLoading() {

    }

    /**
     * No presenter; the loading callbacks above do nothing either.
     */
    @Override
    public Object getPresenter() {
        return null;
    }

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
    }

}
