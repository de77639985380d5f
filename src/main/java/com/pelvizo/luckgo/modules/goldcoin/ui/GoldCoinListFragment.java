/*
 * Shows the gold coin ledger on top of BaseListFragment, with pull refresh and load-more both off.
 * initData asks the GoldCoinPresenter made in getPresenter for page 1. The presenter's reply
 * arrives in onLoadSuccess, which hands it to handleListData for the GoldCoinListAdapter.
 */
package com.pelvizo.luckgo.modules.goldcoin.ui;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.base.BaseListFragment;
import com.pelvizo.luckgo.modules.goldcoin.bean.GoldCoinBean;
import com.pelvizo.luckgo.modules.goldcoin.presenter.GoldCoinPresenter;
import com.pelvizo.luckgo.modules.goldcoin.presenter.IGoldCoinContract;

import java.util.List;

public class GoldCoinListFragment extends BaseListFragment<IGoldCoinContract.Presenter, GoldCoinBean, BaseViewHolder> implements IGoldCoinContract.View {
    public static GoldCoinListFragment newInstance() {

        // An empty arguments Bundle is still set, so getArguments returns a Bundle rather than
        // null.
        Bundle args = new Bundle();

        GoldCoinListFragment fragment = new GoldCoinListFragment();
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
    protected BaseQuickAdapter<GoldCoinBean, BaseViewHolder> getRecycleViewAdapter() {
        // The adapter is stored in the inherited field as well as returned. Passing null makes it
        // start with no rows.
        mRecycleViewAdapter = new GoldCoinListAdapter(R.layout.item_small_money_list_item, null);
        return mRecycleViewAdapter;
    }

    @Override
    protected void initData() throws NullPointerException {
        // Paging starts at 1 on first load.
        onLoadData(1);
    }

    @Override
    public void onLoadSuccess(List<GoldCoinBean> data) {
        // A null or empty result shows the empty layout.
        handleListData(data);
    }

    @Override
    public IGoldCoinContract.Presenter getPresenter() {
        // Each call builds a new presenter that holds this fragment as its view.
        return new GoldCoinPresenter(this);
    }
}
