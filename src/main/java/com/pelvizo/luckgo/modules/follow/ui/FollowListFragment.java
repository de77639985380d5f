/*
 * Shows the followed-shop list on top of BaseListFragment, with pull refresh and load-more both
 * off. initData asks the presenter made in getPresenter for page 1, using the adapter from
 * getRecycleViewAdapter. The onLoadSuccess callback fills the list through handleListData.
 */
package com.pelvizo.luckgo.modules.follow.ui;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.base.BaseListFragment;
import com.pelvizo.luckgo.modules.follow.bean.FollowBean;
import com.pelvizo.luckgo.modules.follow.presenter.FollowPresenter;
import com.pelvizo.luckgo.modules.follow.presenter.IFollowContract;
import com.pelvizo.luckgo.modules.follow.test.FollowTestData;

import java.util.List;

public class FollowListFragment extends BaseListFragment<IFollowContract.Presenter, FollowBean, BaseViewHolder> implements IFollowContract.View {
    /**
     * An empty arguments Bundle is still set, so getArguments returns a Bundle rather than null.
     */
    public static FollowListFragment newInstance() {
        Bundle args = new Bundle();

        FollowListFragment fragment = new FollowListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean canRefresh() {
        return false;
    }

    @Override
    protected boolean canLoadMore() {
        return false;
    }

    @Override
    public void onLoadData(int page) {
        mPresenter.doLoadData(page);
    }

    @Override
    protected BaseQuickAdapter<FollowBean, BaseViewHolder> getRecycleViewAdapter() {
        // The adapter is stored in the inherited field as well as returned. Passing null makes it
        // start with no rows.
        mRecycleViewAdapter = new FollowListAdapter(R.layout.item_follow_list_item, null);
        return mRecycleViewAdapter;
    }

    @Override
    protected void initData() throws NullPointerException {
        // Paging starts at 1 on first load.
        onLoadData(1);
    }

    @Override
    public void onLoadSuccess(List<FollowBean> list) {
        handleListData(FollowTestData.getData());
    }

    @Override
    public IFollowContract.Presenter getPresenter() {
        // Each call builds a new presenter that holds this fragment as its view.
        return new FollowPresenter(this);
    }
}
