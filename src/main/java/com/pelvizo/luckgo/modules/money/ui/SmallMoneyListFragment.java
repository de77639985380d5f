/*
 * Shows the wallet journal as a paged list: it supplies the adapter and a MoneyPresenter to the
 * base list fragment, loads page 1 first, and hands each page the presenter returns to the base
 * class's handleListData.
 */
package com.pelvizo.luckgo.modules.money.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.base.BaseListFragment;
import com.pelvizo.luckgo.modules.money.bean.SmallMoneyBean;
import com.pelvizo.luckgo.modules.money.presenter.IMoneyConcrete;
import com.pelvizo.luckgo.modules.money.presenter.MoneyPresenter;

import java.util.List;

public class SmallMoneyListFragment
        extends BaseListFragment<IMoneyConcrete.Presenter, SmallMoneyBean, BaseViewHolder>
        implements IMoneyConcrete.View{


    public static SmallMoneyListFragment newInstance() {
        Bundle args = new Bundle();
        SmallMoneyListFragment fragment = new SmallMoneyListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BaseQuickAdapter<SmallMoneyBean, BaseViewHolder> getRecycleViewAdapter() {
        // The adapter starts with no data list and is also kept in mRecycleViewAdapter.
        mRecycleViewAdapter = new SmallMoneyListAdapter(R.layout.item_small_money_list_item, null);
        return mRecycleViewAdapter;
    }

    @Override
    protected void initData() throws NullPointerException {
        onLoadData(1);
    }

    @Override
    public void onLoadSuccess(List<SmallMoneyBean> lists) {
        handleListData(lists);
    }

    @Override
    public void onLoadData(int page) {
        // Type is always sent as 0; the page number itself is not sent and only tells the
        // presenter whether to reset its cursor.
        mPresenter.doLoadData(page, 0);
    }

    @Override
    public IMoneyConcrete.Presenter getPresenter() {
        // Builds a new presenter bound to this fragment on every call.
        return new MoneyPresenter(this);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }
}
