/*
 * Shows one category's goods as a two-column grid, using the category id that newInstance stored
 * in the arguments. The base list fragment calls the adapter, layout manager and load hooks.
 * onLoadData asks the presenter for data, and the presenter reports back through onLoadSuccess,
 * which hands the list to the base class's handleListData.
 */
package com.pelvizo.luckgo.modules.search.ui;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.base.BaseListFragment;
import com.pelvizo.luckgo.modules.search.bean.SearchCategoryContentBean;
import com.pelvizo.luckgo.modules.search.presenter.ISearchContract;
import com.pelvizo.luckgo.modules.search.presenter.SearchPresenter;

import java.util.List;

public class SearchListFragment extends BaseListFragment<ISearchContract.Presenter, SearchCategoryContentBean, BaseViewHolder>
    implements ISearchContract.View {
  private static final String PARAMS_EXTRA_CONTENT_ID = "params_extra_content_id";
  private int mCurrentContentId;

  /**
   * Stores contentId in the arguments bundle, so the id survives when the system recreates the
   * fragment and is read back in onLoadData.
   */
  public static SearchListFragment newInstance(int contentId) {
    Bundle args = new Bundle();
    SearchListFragment fragment = new SearchListFragment();
    args.putInt(PARAMS_EXTRA_CONTENT_ID, contentId);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected void initData() throws NullPointerException {
  }


  @Override
  protected BaseQuickAdapter<SearchCategoryContentBean, BaseViewHolder> getRecycleViewAdapter() {
    // The adapter starts with no data list and is also kept in mRecycleViewAdapter, the field the
    // base class uses.
    mRecycleViewAdapter = new SearchTabListAdapter(getContext(), R.layout.item_common_goods_view_item, null);
    return mRecycleViewAdapter;
  }

  @Override
  protected RecyclerView.LayoutManager getLayoutManager() {
    // Two spans; SearchTabListAdapter pads items by even or odd position to match these two
    // columns.
    return new GridLayoutManager(getContext(), 2);
  }

  @Override
  protected RecyclerView.ItemDecoration getItemDecoration() {
    return null;
  }

  @Override
  public void onLoadSuccess(List<SearchCategoryContentBean> searchCategoryContentBeans) {
    handleListData(searchCategoryContentBeans);
  }

  @Override
  public void onLoadData(int requestType) {
    // -1 is the fallback when the argument is missing; in that case no request is made and the
    // list stays as it is.
    mCurrentContentId = getArguments().getInt(PARAMS_EXTRA_CONTENT_ID, -1);
    if (mCurrentContentId != -1) {
      mPresenter.doLoadData(requestType, mCurrentContentId);
    }
  }

  @Override
  public SearchPresenter getPresenter() {
    // Each call builds a new presenter bound to this fragment as its view.
    return new SearchPresenter(this);
  }
}
