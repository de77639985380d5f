/*
 * Base for paged list screens: initView wires pull-to-refresh and load-more so that each sets
 * mCurrentPage (reset to 1 or incremented) and calls the subclass's onLoadData. The subclass sends
 * each page's result back through handleListData, which replaces or appends adapter rows and shows
 * or hides the empty layout. The hooks canRefresh, canLoadMore, isFixItem, isNeedAutoRefresh,
 * getLayoutManager and getItemDecoration are read while initView runs. onHideLoading,
 * onShowNetError and onShowNoMore let a presenter end the refresh animations, show a network-error
 * state when the list is empty, or stop paging.
 */
package com.pelvizo.luckgo.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.utils.RxBus;
import com.pelvizo.luckgo.utils.decoration.SpacesItemDecoration;

import io.reactivex.Observable;

import java.util.List;

/**
 * List基类
 */
public abstract class BaseListFragment<P extends IBasePresenter, T, VH extends BaseViewHolder> extends LazyLoadFragment<P> implements IBaseListView<P> {
    public static final String TAG = "BaseListFragment";

    protected SmartRefreshLayout mRefreshLayout;

    protected RecyclerView mRecyclerView;

    protected RelativeLayout mEmptyLayout;

    protected TextView mEmptyNoData;

    /**
     * Unregistered from RxBus under TAG in onDestroy.
     */
    protected Observable<Integer> observable;

    /**
     * 是否开启加载更多
     */
    protected boolean canLoadMore() {
        return true;
    }

    /**
     * 是否开启刷新
     */
    protected boolean canRefresh() {
        return true;
    }

    /**
     * 每个item的Size是否固定
     */
    protected boolean isFixItem() {
        return true;
    }

    /**
     * 是否需要自动刷新
     */
    protected boolean isNeedAutoRefresh() {
        return false;
    }

    protected boolean canLoadMore = false;

    /**
     * One-based page counter; handleListData treats any value above 1 as a page to append and 1 as
     * a page that replaces the list.
     */
    protected int mCurrentPage = 1;

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    protected void initView(View rootView) {
        this.mRefreshLayout = rootView.findViewById(R.id.srl_refreshLayout);
        this.mRecyclerView = rootView.findViewById(R.id.rcv_recycler_view);
        mRecyclerView.setHasFixedSize(isFixItem());

        if (canRefresh()) {
            // Refresh restarts from page 1, so the result replaces the shown rows instead of being
            // appended.
            mRefreshLayout.setOnRefreshListener(refreshLayout -> {
                mCurrentPage = 1;
                onLoadData(mCurrentPage);
            });
        } else {
            mRefreshLayout.setEnableRefresh(false);
        }

        if (canLoadMore()) {
            mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
                // Incremented before the request, so after page 1 is shown a swipe-up asks for
                // page 2, which handleListData appends.
                mCurrentPage++;
                onLoadData(mCurrentPage);
            });
        } else {
            mRefreshLayout.setEnableLoadMore(false);
        }
        // 加载Adapter，如果已赋值则不覆盖
        if (mRecycleViewAdapter == null) {
            mRecycleViewAdapter = getRecycleViewAdapter();
        }
        // 加载适配器
        mRecyclerView.setAdapter(mRecycleViewAdapter);
        // 加载分隔px, 子类覆写getItemDecoration()
        if (getItemDecoration() != null) {
            mRecyclerView.addItemDecoration(getItemDecoration());
        }

        // 设置布局管理器, 子类覆写getLayoutManager()
        mRecyclerView.setLayoutManager(getLayoutManager());

        this.mEmptyLayout = rootView.findViewById(R.id.rl_empty_layout);
        // Tapping the empty or error layout hides it and reloads from page 1 with the loading
        // dialog.
        mEmptyLayout.setOnClickListener(clickedView -> {
            loadContentData();
        });
        this.mEmptyNoData = rootView.findViewById(R.id.tv_empty_no_data);

        // Off by default, so no page is requested while the view is being set up unless a subclass
        // opts in.
        if (isNeedAutoRefresh()) {
            onLoadData(mCurrentPage);
        }
    }

    /**
     * Hides the empty layout first so the reload isn't drawn behind it, then refreshes from page
     * 1.
     */
    protected void loadContentData() {
        if (mEmptyLayout != null) {
            mEmptyLayout.setVisibility(View.GONE);
        }

        onRefreshView();
    }

    protected abstract BaseQuickAdapter<T, VH> getRecycleViewAdapter();

    protected BaseQuickAdapter<T, VH> mRecycleViewAdapter;

    /**
     * Resets icon and text to the no-data state, since onShowNetError may have left the
     * network-error icon and text in the same view.
     */
    protected void showEmptyLayout() {
        if (mEmptyLayout != null) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mEmptyNoData.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ic_no_data_image, 0, 0);
            mEmptyNoData.setText(getResources().getString(R.string.no_data));
        }
    }

    protected void hideEmptyLayout() {
        if (mEmptyLayout != null) {
            mEmptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Results for a later page are appended, and an empty one marks the end of the list. Results
     * for page 1 replace the rows or, when empty, clear them and show the empty layout. Any
     * exception is printed and swallowed.
     */
    protected void handleListData(List<T> listData) {
        try {
            if (mCurrentPage > 1) {
                mRefreshLayout.finishLoadMore();
                // E.g. page 3 comes back empty: the footer shows no more data and mCurrentPage
                // stays 3.
                if (listData == null || listData.size() == 0) {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    mRecycleViewAdapter.addData(listData);
                }
            } else {
                if (listData == null || listData.size() == 0) {
                    mRecycleViewAdapter.setNewData(null);
                    // Stops swipe-up from asking for page 2 of a list that has no rows.
                    mRefreshLayout.setEnableLoadMore(false);
                    showEmptyLayout();
                } else {
                    mRecycleViewAdapter.setNewData(listData);
                    mRecycleViewAdapter.notifyDataSetChanged();
                    // Rows again after an empty first page: load-more is back as the hook says.
                    mRefreshLayout.setEnableLoadMore(canLoadMore());
                    hideEmptyLayout();
                }
                mRefreshLayout.finishRefresh();
            }
            mRecycleViewAdapter.notifyLoadMoreToLoading();
            // Also finishes both refresh indicators on the next frame and dismisses the loading
            // dialog.
            onHideLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重写这个方法返回一个layoutManager
     */
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
    }

    /**
     * 重写这个方法来实现自定义Decoration
     */
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // Default spacing is 8dp in the window-background colour; a subclass returns null to add
        // no decoration.
        return new SpacesItemDecoration(0, ConvertUtils.dp2px(8), getResources().getColor(R.color.app_color_window_background));
    }

    @Override
    public void onShowLoading() {
        showLoadingDialog();
    }

    @Override
    public void onHideLoading() {
        // Posted so the finish calls run on the refresh layout's UI-thread queue.
        mRefreshLayout.post(() -> {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        });
        hideLoadingDialog();
    }

    @Override
    public void onShowNetError() {
        getActivity().runOnUiThread(() -> {
            // The error state is shown only when the list is empty; existing rows stay visible and
            // the empty layout is hidden.
            if (mRecycleViewAdapter.getData().size() <= 0) {
                mEmptyNoData.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ic_net_error_icon, 0, 0);
                mEmptyNoData.setText(getResources().getString(R.string.text_net_work_error));
                mEmptyLayout.setVisibility(View.VISIBLE);
            } else {
                mEmptyLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Shows the loading dialog, then reloads from page 1.
     */
    protected void onRefreshView() {
        onShowLoading();
        mCurrentPage = 1;
        onLoadData(mCurrentPage);
    }

    @Override
    public void onShowNoMore() {
        // Lets a presenter end paging directly, even when the last page was not empty.
        mRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void onDestroy() {
        RxBus.getInstance().unregister(TAG, observable);
        super.onDestroy();
    }
}
