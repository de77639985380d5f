/*
 * Shows one tab of the red-packet list filtered by a status value. newInstance stores the status
 * in the arguments, initData reads it back, and onLoadData asks RedPackagePresenter for each page
 * of that status; results come back through onLoadSuccess and go to handleListData. The fragment
 * registers itself as the adapter's refresh listener, and gotoRedPackageDetailActivity opens the
 * detail screen for result so the list is refreshed on return.
 */
package com.pelvizo.luckgo.modules.redpackage.ui;

import android.content.Intent;
import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.base.BaseListFragment;
import com.pelvizo.luckgo.modules.redpackage.bean.RedPackageBean;
import com.pelvizo.luckgo.modules.redpackage.presenter.IRedPackageContract;
import com.pelvizo.luckgo.modules.redpackage.presenter.RedPackagePresenter;

import java.util.List;

public class RedPackageListFragment extends BaseListFragment<IRedPackageContract.Presenter, RedPackageBean, BaseViewHolder> implements IRedPackageContract.View, RedPackageRecyclerViewAdapter.OnRefreshListener {

    private static final String PARAMS_TAB_STATUE = "params_tab_statue";

    private static final int REQUEST_CODE_FOR_RED_PACKAGE_DETAIL = 1104;

    private int mStatus;

    /**
     * Status travels in the arguments bundle so it survives the fragment being recreated.
     */
    public static RedPackageListFragment newInstance(int status) {
        Bundle args = new Bundle();
        RedPackageListFragment fragment = new RedPackageListFragment();
        args.putInt(PARAMS_TAB_STATUE, status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() throws NullPointerException {
        // Defaults to -1 when no status argument exists, which makes onLoadData request nothing.
        mStatus = getArguments().getInt(PARAMS_TAB_STATUE, -1);
    }

    @Override
    public RedPackagePresenter getPresenter() {
        // Each call builds a new presenter bound to this view.
        return new RedPackagePresenter(this);
    }

    @Override
    protected BaseQuickAdapter<RedPackageBean, BaseViewHolder> getRecycleViewAdapter() {
        // Created with null data; rows arrive later through handleListData. The field is assigned
        // before the cast so the listener can be set on the concrete adapter.
        mRecycleViewAdapter = new RedPackageRecyclerViewAdapter(R.layout.item_red_package_list_item, null);
        ((RedPackageRecyclerViewAdapter) mRecycleViewAdapter).setRefreshListener(this);
        return mRecycleViewAdapter;
    }

    @Override
    public void onLoadData(int page) {
        // Skips loading when no valid status was passed.
        if (mStatus != -1) {
            mPresenter.doLoadData(page, mStatus);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onLoadSuccess(List<RedPackageBean> redPackageBeans) {
       handleListData(redPackageBeans);
    }

    @Override
    public void gotoRedPackageDetailActivity(String redPackageId) {
        Intent intent=new Intent(mContext, RedPackageDetailActivity.class);
        intent.putExtra(RedPackageDetailActivity.PARAMS_INTENT_EXTRA_RED_PACKAGE_ID,redPackageId);
        // Started for result so onActivityResult can refresh the list after the detail screen
        // closes.
        startActivityForResult(intent,REQUEST_CODE_FOR_RED_PACKAGE_DETAIL);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes on any result code, so a receive or status change in the detail screen is
        // reflected in the list.
        if (requestCode == REQUEST_CODE_FOR_RED_PACKAGE_DETAIL) {
            onRefreshView();
        }
    }

}
