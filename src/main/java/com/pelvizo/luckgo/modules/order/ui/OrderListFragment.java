/*
 * Shows one tab of the user's orders as a paged list. The tab category read from the arguments is
 * sent with every page request to the presenter, and loaded pages go to the base list's
 * handleListData. The fragment also acts as the adapter's listener: it opens the order detail,
 * dispute detail and lottery screens for result, and refreshes when any of them returns or when an
 * order is cancelled or received.
 */
package com.pelvizo.luckgo.modules.order.ui;

import android.content.Intent;
import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.base.BaseListFragment;
import com.pelvizo.luckgo.modules.dispute.ui.DisputeDetailActivity;
import com.pelvizo.luckgo.modules.lottery.ui.LotteryDetailActivity;
import com.pelvizo.luckgo.modules.order.bean.MineOrderListBean;
import com.pelvizo.luckgo.modules.order.presenter.IOrderContract;
import com.pelvizo.luckgo.modules.order.presenter.OrderPresenter;

import java.util.List;

public class OrderListFragment extends BaseListFragment<IOrderContract.Presenter, MineOrderListBean, BaseViewHolder> implements IOrderContract.View, OrderListAdapter.OnRefreshListener{
    /**
     * Separate request codes for the three screens opened from list rows. onActivityResult handles
     * all three the same way, by refreshing the view.
     */
    private static final int REQUEST_CODE_FOR_ORDER_DETAIL = 1100;
    private static final int REQUEST_CODE_FOR_DISPUTE_DETAIL = 1101;
    private static final int REQUEST_CODE_FOR_LOTTERY_DETAIL = 1102;
    /**
     * Argument key under which newInstance stores the tab type and initData reads it back.
     */
    public static final String PARAM_ORDER_CATEGORY = "param_order_category";

    private int mTabCategory;

    /**
     * Stores tabType in the fragment's arguments rather than a field, so it is kept when the
     * system recreates the fragment.
     */
    public static OrderListFragment newInstance(int tabType){
        OrderListFragment fragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PARAM_ORDER_CATEGORY, tabType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean isFixItem() {
        return true;
    }

    /**
     * gotoPay comes from the adapter and is true only for unpaid orders. The detail screen
     * receives it as a boolean extra next to the order id.
     */
    @Override
    public void gotoOrderDetailActivity(String orderId, boolean gotoPay) {
        Intent intent = new Intent(mContext, OrderDetailActivity.class);
        intent.putExtra("intent_extra_order_id", orderId);
        intent.putExtra("intent_extra_order_need_pay", gotoPay);
        startActivityForResult(intent, REQUEST_CODE_FOR_ORDER_DETAIL);
    }

    @Override
    public void gotoDisputeDetailActivity(String disputeId) {
        Intent intent = new Intent(mContext, DisputeDetailActivity.class);
        intent.putExtra("intent_extra_dispute_id", disputeId);
        startActivityForResult(intent, REQUEST_CODE_FOR_DISPUTE_DETAIL);
    }

    /**
     * Opens the lottery screen for the order id handed over by the adapter's draw button. Its
     * return triggers a refresh through onActivityResult.
     */
    @Override
    public void gotoLotteryDetailActivity(String orderId) {
        Intent intent = new Intent(mContext, LotteryDetailActivity.class);
        intent.putExtra("params_intetn_extra_order_id", orderId);
        startActivityForResult(intent, REQUEST_CODE_FOR_LOTTERY_DETAIL);
    }

    /**
     * Requires arguments, as set by newInstance. getInt returns 0 if the category key is missing.
     */
    @Override
    protected void initData() throws NullPointerException {
        mTabCategory = getArguments().getInt(PARAM_ORDER_CATEGORY);
    }

    @Override
    protected BaseQuickAdapter<MineOrderListBean, BaseViewHolder> getRecycleViewAdapter() {
        // The adapter starts with null data and registers this fragment as its listener, which
        // turns on its navigation and refresh callbacks.
        mRecycleViewAdapter = new OrderListAdapter(R.layout.item_mine_order_manager_list_item, null);
        ((OrderListAdapter) mRecycleViewAdapter).setRefreshListener(this);
        return mRecycleViewAdapter;
    }

    @Override
    public void onLoadData(int page) {
        if (mPresenter != null){
            mPresenter.doLoadData(page, mTabCategory);
        }
    }

    @Override
    public void onLoadSuccess(List<MineOrderListBean> data) {
        handleListData(data);
    }

    @Override
    public OrderPresenter getPresenter() {
        return new OrderPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Reloads from page 1 after cancel or receipt confirmation; unlike onLoadData this assumes
        // mPresenter is non-null. mCurrentPage goes back to 1 so the page replaces the list.
        mPresenter.doLoadData(mCurrentPage = 1, mTabCategory);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode){
            case REQUEST_CODE_FOR_ORDER_DETAIL:
            case REQUEST_CODE_FOR_DISPUTE_DETAIL:
            case REQUEST_CODE_FOR_LOTTERY_DETAIL:
                onRefreshView();
                break;
        }
    }

}
