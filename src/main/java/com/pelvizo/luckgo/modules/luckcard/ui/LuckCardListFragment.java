/*
 * Shows one page of the lucky-card list for one tab status. newInstance stores the status in the
 * fragment arguments. onLoadData reads the status back and asks the presenter for a page.
 * onLoadSuccess passes the result to the base list handling, and uses LuckCardTest's sample list
 * instead when the result is null or empty.
 */
package com.pelvizo.luckgo.modules.luckcard.ui;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.base.BaseListFragment;
import com.pelvizo.luckgo.modules.luckcard.bean.LuckCardBean;
import com.pelvizo.luckgo.modules.luckcard.presenter.ILuckCardContract;
import com.pelvizo.luckgo.modules.luckcard.presenter.LuckCardPresenter;
import com.pelvizo.luckgo.modules.luckcard.test.LuckCardTest;

import java.util.List;

/**
 * 显示列表
 */

public class LuckCardListFragment extends BaseListFragment<ILuckCardContract.Presenter, LuckCardBean, BaseViewHolder> implements ILuckCardContract.View {

    private static final String PARAMS_TAB_STATUE = "params_tab_statue";

    /**
     * The status goes into the arguments Bundle so it survives the system recreating the fragment,
     * which a constructor field would not.
     */
    public static LuckCardListFragment newInstance(int tabState) {

        Bundle bundle = new Bundle();
        LuckCardListFragment fragment = new LuckCardListFragment();

        bundle.putInt(PARAMS_TAB_STATUE,tabState);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public LuckCardPresenter getPresenter() {
        return new LuckCardPresenter(this);
    }

    @Override
    protected void initData() throws NullPointerException {

    }

    @Override
    protected BaseQuickAdapter<LuckCardBean, BaseViewHolder> getRecycleViewAdapter() {
        // The adapter starts with no data. Rows arrive later through handleListData.
        mRecycleViewAdapter = new LuckCardRecyclerViewAdapter(R.layout.item_prize_list_item,null);
        return mRecycleViewAdapter;
    }

    @Override
    public void onLoadData(int page) {

        // -1 means no status was stored. In that case no request is made and the list stays as it
        // is.
        int tabState = getArguments().getInt(PARAMS_TAB_STATUE,-1);
        if(tabState != -1){
            mPresenter.doLoadData(page,tabState);
        }
    }

    @Override
    public void onLoadSuccess(List<LuckCardBean> data) {

        // An empty page is replaced by five sample rows, so the list is never shown empty here.
        if(data == null || data.size() == 0){
            handleListData(LuckCardTest.getData());
            return;
        }

        handleListData(data);

    }
}
