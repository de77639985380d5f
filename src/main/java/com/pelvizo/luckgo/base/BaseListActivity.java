/*
 * Builds its view in code: a vertical LinearLayout with the top bar above the fragment_list
 * layout, which fills the remaining height. Refresh resets mCurrentPage to 1 and load-more
 * increments it, and each then calls loadContentData(). Subclass results come back through
 * handleListData, which chooses between replacing and appending and stops the refresh indicators,
 * or through onShowNetError on failure.
 */
package com.pelvizo.luckgo.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.utils.decoration.SpacesItemDecoration;

import java.util.List;

/**
 * List基类 for activities, the twin of BaseListFragment: a top bar over the fragment_list layout.
 * Nothing is loaded here; subclasses load in initData() and, for refresh, load-more and a tap on
 * the empty layout, in loadContentData() at mCurrentPage.
 */
public abstract class BaseListActivity<T, VH extends BaseViewHolder> extends BaseActivity {

    protected QMUITopBar mTopBar;

    protected SmartRefreshLayout mRefreshLayout;

    protected RecyclerView mRecyclerView;

    protected RelativeLayout mEmptyLayout;

    protected TextView mEmptyNoData;

    /**
     * Taken from getRecycleViewAdapter() in initView unless a subclass has already set it.
     */
    protected BaseQuickAdapter<T, VH> mRecycleViewAdapter;

    /**
     * 1-based page index; handleListData replaces the list on page 1 and appends on later pages.
     */
    protected int mCurrentPage = 1;

    /**
     * Read in initView and again in handleListData whenever page 1 returns rows.
     */
    protected abstract boolean canLoadMore();

    protected abstract boolean canRefresh();

    protected abstract BaseQuickAdapter<T, VH> getRecycleViewAdapter();

    /**
     * The view is built in initView().
     */
    @Override
    protected int attachLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mTopBar = new QMUITopBar(this);
        root.addView(mTopBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        View listView = getLayoutInflater().inflate(R.layout.fragment_list, root, false);
        // Height 0 with weight 1 makes the list take all the height left below the top bar.
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        mRefreshLayout = listView.findViewById(R.id.srl_refreshLayout);
        mRecyclerView = listView.findViewById(R.id.rcv_recycler_view);

        if (canRefresh()) {
            mRefreshLayout.setOnRefreshListener(refreshLayout -> {
                // Back to page 1, so that handleListData replaces the rows instead of appending to
                // them.
                mCurrentPage = 1;
                loadContentData();
            });
        } else {
            mRefreshLayout.setEnableRefresh(false);
        }

        if (canLoadMore()) {
            mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
                // Incremented before loading; for example, after page 1, a load-more asks for page
                // 2 and handleListData appends its rows.
                mCurrentPage++;
                loadContentData();
            });
        } else {
            mRefreshLayout.setEnableLoadMore(false);
        }

        if (mRecycleViewAdapter == null) {
            mRecycleViewAdapter = getRecycleViewAdapter();
        }
        mRecyclerView.setAdapter(mRecycleViewAdapter);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(0, ConvertUtils.dp2px(8), getResources().getColor(R.color.app_color_window_background)));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        mEmptyLayout = listView.findViewById(R.id.rl_empty_layout);
        // Tapping the empty or error layout reloads at the current mCurrentPage.
        mEmptyLayout.setOnClickListener(clickedView -> loadContentData());
        mEmptyNoData = listView.findViewById(R.id.tv_empty_no_data);
    }

    protected void loadContentData() {
        // Overrides should call super, so that the empty or error layout is hidden while new data
        // loads.
        hideEmptyLayout();
    }

    protected void showEmptyLayout() {
        mEmptyLayout.setVisibility(View.VISIBLE);
        mEmptyNoData.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ic_no_data_image, 0, 0);
        mEmptyNoData.setText(getResources().getString(R.string.no_data));
    }

    protected void hideEmptyLayout() {
        mEmptyLayout.setVisibility(View.GONE);
    }

    /**
     * Page 1 replaces the list and shows the empty layout when it is empty; later pages append,
     * and an empty page ends load-more.
     */
    protected void handleListData(List<T> listData) {
        if (mCurrentPage > 1) {
            // The load-more spinner stops first. A null or empty later page, for example page 3
            // returning [], keeps pages 1 and 2 on screen and marks that there is no more data.
            mRefreshLayout.finishLoadMore();
            if (listData == null || listData.size() == 0) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mRecycleViewAdapter.addData(listData);
            }
        } else {
            if (listData == null || listData.size() == 0) {
                // Clears old rows, so a refresh that returns nothing shows an empty list;
                // load-more is switched off because there are no rows to page past.
                mRecycleViewAdapter.setNewData(null);
                mRefreshLayout.setEnableLoadMore(false);
                showEmptyLayout();
            } else {
                mRecycleViewAdapter.setNewData(listData);
                // Re-enabled only when the subclass allows it, since an earlier empty page 1 may
                // have switched load-more off.
                mRefreshLayout.setEnableLoadMore(canLoadMore());
                hideEmptyLayout();
            }
            mRefreshLayout.finishRefresh();
        }
    }

    /**
     * The error layout shows only when the list is empty; rows already shown stay.
     */
    @Override
    public void onShowNetError() {
        // Both indicators are stopped because the failure may come from either a refresh or a
        // load-more.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        if (mRecycleViewAdapter.getData().size() <= 0) {
            mEmptyNoData.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ic_net_error_icon, 0, 0);
            mEmptyNoData.setText(getResources().getString(R.string.text_net_work_error));
            mEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            mEmptyLayout.setVisibility(View.GONE);
        }
    }
}
