/*
 * Hosts one tab per sub-category of a category, and each tab shows a SearchListFragment.
 * initParams reads the title, category id and start index from the intent. It then fetches the tab
 * list on an IO thread and, back on the main thread, turns each entry into a SearchTabBean in
 * mTabBeanList. initData sets the title, builds the layout from getTabList and selects the start
 * tab.
 */
package com.pelvizo.luckgo.modules.search.ui;

import android.annotation.SuppressLint;

import com.pelvizo.luckgo.api.RetrofitFactory;
import com.pelvizo.luckgo.base.BaseTabActivity;
import com.pelvizo.luckgo.modules.search.api.SearchApi;
import com.pelvizo.luckgo.modules.search.bean.SearchListBean;
import com.pelvizo.luckgo.modules.search.bean.SearchTabBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SearchTabActivity extends BaseTabActivity<SearchTabBean, SearchListFragment> {
  /**
   * Filled in the network callback of initParams and returned as is by getTabList.
   */
  private List<SearchTabBean> mTabBeanList = new ArrayList<>();

  private int mCategoryId;
  public static final String PARAMS_INTENT_EXTRA_TITLE = "params_intent_extra_title";
  public static final String PARAMS_INTENT_EXTRA_CATEGORY_ID = "params_intent_extra_category_id";
  public static final String PARAMS_INTENT_EXTRA_INDEX = "params_intent_extra_index";

  private String mTitle;
  private int mIndex;


  /**
   * 筛选分类数据
   */
  @Override
  @SuppressLint("CheckResult")
  public void initParams() {
    mTitle = getIntent().getStringExtra(PARAMS_INTENT_EXTRA_TITLE);
    // A missing category id yields -1, which is still sent in the request; a missing index selects
    // tab 0.
    mCategoryId = getIntent().getIntExtra(PARAMS_INTENT_EXTRA_CATEGORY_ID, -1);
    mIndex = getIntent().getIntExtra(PARAMS_INTENT_EXTRA_INDEX, 0);
    RetrofitFactory.getRetrofit().create(SearchApi.class).
      getSearchContentTabList(mCategoryId)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(data -> {
        if (data != null && data.data != null) {
          for (SearchListBean listBean : data.data) {
            // The id arrives as a string and is parsed to the int that becomes tabContent, which
            // getFragment later passes to SearchListFragment.newInstance.
            SearchTabBean tabBean = new SearchTabBean(1, listBean.category_name, Integer.parseInt(listBean.id));
            mTabBeanList.add(tabBean);
            // Runs after each added tab, so the title, layout and selected index are reapplied
            // with the list built so far; for example, three entries trigger three passes.
            initData();
          }
        }

      }, throwable -> {
      });
  }

  @Override
  public List<SearchTabBean> getTabList() {
    return mTabBeanList;
  }

  @Override
  public SearchListFragment getFragment(SearchTabBean model) {
    // Each tab's fragment is keyed by that tab's tabContent id.
    return SearchListFragment.newInstance(model.tabContent);
  }

  @Override
  protected void initData() throws NullPointerException {
    mTopBar.setTitle(mTitle);
    initLayout();
    mViewPager.setCurrentItem(mIndex);
  }

  @Override
  protected boolean isSyncInitTabBean() {
    return true;
  }
}
