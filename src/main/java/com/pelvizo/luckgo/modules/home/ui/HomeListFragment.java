/*
 * Shows one home channel's list of supplier group-buy entries, paging through the presenter and
 * drawing rows with HomeListAdapter. The channel id is stored in the fragment arguments by
 * newInstance, read back in initData, and sent with each page request. Results return through
 * onLoadSuccess to the base list handling. A HomeRefreshDataBean posted on the event bus makes the
 * fragment reload its list.
 */
package com.pelvizo.luckgo.modules.home.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.base.BaseListFragment;
import com.pelvizo.luckgo.modules.home.bean.HomeRefreshDataBean;
import com.pelvizo.luckgo.modules.home.bean.HomeResponseBean;
import com.pelvizo.luckgo.modules.home.presenter.HomePresenter;
import com.pelvizo.luckgo.modules.home.presenter.IHomeContract;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeListFragment extends BaseListFragment<IHomeContract.Presenter, HomeResponseBean.GroupListBean.ListBean, BaseViewHolder>
        implements IHomeContract.View {

    private int mCurrentChannelId;

    public static final String PARAMS_EXTRA_CHANNEL_ID = "params_extra_channel_id";


    /**
     * Use this factory so the arguments exist; initData reads them, and a fragment built without
     * them fails there on getArguments().
     */
    public static HomeListFragment newInstance(int channel_id){
        HomeListFragment mHomeListFragment = new HomeListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PARAMS_EXTRA_CHANNEL_ID, channel_id);
        mHomeListFragment.setArguments(bundle);
        return mHomeListFragment;
    }

    @Override
    protected void initData() throws NullPointerException {
        // Registered here (each time the view is built) and unregistered in onDestroyView; the two
        // must stay paired or the bus keeps a reference to the fragment.
        EventBus.getDefault().register(this);
        mCurrentChannelId = getArguments().getInt(PARAMS_EXTRA_CHANNEL_ID);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * With the default thread mode this runs on the thread that posts the event, and any non-null
     * event triggers a full refresh.
     */
    @Subscribe
    public void onRefreshDataEvetn(HomeRefreshDataBean bean){
        if(null != bean){
            onRefreshView();
        }
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    protected BaseQuickAdapter getRecycleViewAdapter() {
        // The adapter starts with no data; rows arrive later through handleListData.
        mRecycleViewAdapter = new HomeListAdapter(R.layout.item_home_supply_info_layout, null);
        return mRecycleViewAdapter;
    }

    @Override
    public void onLoadData(int page) {
        // mPresenter may still be null when a load is requested, and in that case the call is
        // skipped.
        if (mPresenter != null) {
            mPresenter.loadHomeListData(page, mCurrentChannelId);
        }
    }

    @Override
    public void onLoadSuccess(List<HomeResponseBean.GroupListBean.ListBean> listBeans) {
        handleListData(listBeans);
    }

    @Override
    public HomePresenter getPresenter() {
        return new HomePresenter(this);
    }
}
