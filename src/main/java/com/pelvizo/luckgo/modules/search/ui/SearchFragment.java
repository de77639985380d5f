/*
 * Search page with two linked lists: a category column on the left and channel sections on the
 * right. initData requests the channel list. On success the left column is built from channel_top
 * with the first title selected, and the right list from channel_sub. Tapping a category selects
 * it and smooth-scrolls its section to the top; scrolling the right list by hand selects the
 * category of the section at the top. The two lists are matched by index, so the nth title stands
 * for the nth channel.
 */
package com.pelvizo.luckgo.modules.search.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.api.RetrofitFactory;
import com.pelvizo.luckgo.base.BaseFragment;
import com.pelvizo.luckgo.modules.search.api.SearchApi;
import com.pelvizo.luckgo.modules.search.bean.SearchCategoryBean;
import com.pelvizo.luckgo.modules.search.bean.SearchChannelResponseBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 搜索Fragment
 */
public class SearchFragment extends BaseFragment {

    @BindView(R.id.tb_top_bar)
    QMUITopBar mSearchTopBar;

    @BindView(R.id.rcv_search_category_recycle_view)
    RecyclerView mCategoryRecycleView;
    @BindView(R.id.rcv_search_content_recycle_view)
    RecyclerView mContentRecyclerView;

    private CategoryRecyclerViewAdapter mCategoryAdapter;
    private ContentRecyclerViewAdapter mContentAdapter;

    // set while a category click drives the content scroll, so the scroll doesn't re-select a category
    private boolean clicked = false;

    public static SearchFragment newInstance() {
        Bundle args = new Bundle();
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * There is no presenter; this fragment calls the API itself.
     */
    @Override
    public Object getPresenter() {
        return null;
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_search_layout;
    }

    @Override
    protected void initView(View rootView) {
        mSearchTopBar.setTitle("搜索");
    }

    @Override
    protected void initData() throws NullPointerException {
        getSearchChannelList();
    }

    @SuppressLint("CheckResult")
    private void getSearchChannelList() {
        RetrofitFactory.getRetrofit()
                .create(SearchApi.class)
                .getSearchChannelList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(beanResultData -> {
                    // A failed request shows the network error view, whose tap loads again.
                    if (beanResultData != null) {
                        setSearchChannelData(beanResultData.data);
                    }
                }, throwable -> {
                    onShowNetError();
                });
    }

    /**
     * Creates one row per title and selects only index 0, which matches the adapter's starting
     * prePosition. An empty list gives no rows, and a null list throws.
     */
    private List<SearchCategoryBean> getCategoryBeanList(List<String> channel_top) {
        List<SearchCategoryBean> result = new ArrayList<>();
        for (int i = 0; i < channel_top.size(); i++) {
            SearchCategoryBean beans = new SearchCategoryBean();
            if (i == 0) {
                beans.isSelected = true;
            } else {
                beans.isSelected = false;
            }
            beans.title = channel_top.get(i);
            result.add(beans);
        }
        return result;
    }

    @Override
    public void onShowLoading() {

    }

    @Override
    public void onHideLoading() {

    }

    /**
     * Each response builds both lists again, with new adapters.
     */
    public void setSearchChannelData(SearchChannelResponseBean searchChannelResponseBean) {
        initCategoryRecyclerView(getCategoryBeanList(searchChannelResponseBean.channel_top));
        initContentRecyclerView(searchChannelResponseBean.channel_sub);
    }

    private void initCategoryRecyclerView(List<SearchCategoryBean> searchCategoryBeans) {
        mCategoryAdapter = new CategoryRecyclerViewAdapter(R.layout.item_search_category_layout, searchCategoryBeans);
        mCategoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // clicked is set before the selection changes and the scroll starts. onScrolled
                // fires throughout the smooth scroll, and this flag stops it from overriding the
                // category that was tapped.
                clicked = true;
                mCategoryAdapter.setSelectedPosition(position);
                // Skips the scroll if the content view is no longer bound.
                if (mContentRecyclerView != null) {
                    mContentRecyclerView.smoothScrollToPosition(position);
                }
            }
        });
        mCategoryRecycleView.setAdapter(mCategoryAdapter);
    }

    private void initContentRecyclerView(List<SearchChannelResponseBean.ChannelSubBean> contentBeans) {
        // ScrollTopLayoutManager makes a tapped category's section end at the top of the list.
        mContentRecyclerView.setLayoutManager(new ScrollTopLayoutManager(getContext()));
        mContentAdapter = new ContentRecyclerViewAdapter(getContext(), R.layout.item_search_content_layout, contentBeans);
        mContentRecyclerView.setAdapter(mContentAdapter);
        mContentRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // The scroll caused by the tap has settled, so manual scrolling drives the
                // selection again from here.
                if (clicked && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    clicked = false;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!clicked) {
                    // The cast holds because ScrollTopLayoutManager extends LinearLayoutManager.
                    LinearLayoutManager manager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                    int firstVisiblePosition = manager.findFirstVisibleItemPosition();
                    manager.getChildAt(firstVisiblePosition);
                    View firstView = manager.findViewByPosition(firstVisiblePosition);
                    // No view is laid out at that position, for example -1 for an empty list, so
                    // the selection is left unchanged.
                    if (firstView == null) {
                        return;
                    }
                    // first item mostly scrolled out: select the next category
                    if (firstView.getBottom() < firstView.getHeight() / 2 && firstVisiblePosition >= 0) {
                        // For example, a section 400 px tall whose bottom sits at 150 px is less
                        // than half visible, so category firstVisiblePosition + 1 is selected.
                        // This only happens when that section is not the last one.
                        if (firstVisiblePosition < manager.getItemCount() - 1) {
                            mCategoryAdapter.setSelectedPosition(firstVisiblePosition + 1);
                        }
                    } else {
                        // Otherwise the section at the top sets the category. setSelectedPosition
                        // ignores the index that is already selected, so steady scrolling within
                        // one section causes no redraws.
                        mCategoryAdapter.setSelectedPosition(firstVisiblePosition);
                    }
                }
            }
        });
    }

}
