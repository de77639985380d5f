/*
 * Shows the user's membership purchase history as a single list screen titled 购买记录. It supplies a
 * VipBuyLogListAdapter to the base list activity and turns off both load-more and refresh. The
 * list is filled by one request in initData. That request runs on an IO thread and is delivered on
 * the main thread. Its result is handed to handleListData, and a network failure shows the error
 * view.
 */
package com.pelvizo.luckgo.modules.vip.ui;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.api.RetrofitFactory;
import com.pelvizo.luckgo.api.XConsumer;
import com.pelvizo.luckgo.base.BaseListActivity;
import com.pelvizo.luckgo.bean.base.BasePageListBean;
import com.pelvizo.luckgo.modules.vip.api.VipApi;
import com.pelvizo.luckgo.modules.vip.bean.VipBuyLogBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * vip购买记录
 */
public class VipBuyLogActivity extends BaseListActivity<VipBuyLogBean, BaseViewHolder> {
    @Override
    protected BaseQuickAdapter<VipBuyLogBean, BaseViewHolder> getRecycleViewAdapter() {
        // The adapter starts with no data and is stored in mRecycleViewAdapter as well as
        // returned; rows arrive later through handleListData.
        mRecycleViewAdapter = new VipBuyLogListAdapter(R.layout.item_vip_buy_log_list_item, null);
        return mRecycleViewAdapter;
    }

    @Override
    protected boolean canLoadMore() {
        // With load-more and refresh both false, the only data shown is whatever the single
        // getVipBuyLogList call in initData returns.
        return false;
    }

    @Override
    protected boolean canRefresh() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        // 设置标题
        mTopBar.setTitle("购买记录");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * CheckResult is suppressed because the Disposable from subscribe is not kept; disposal is
     * tied to the screen's lifecycle through bindAutoDispose.
     */
    @SuppressLint("CheckResult")
    @Override
    protected void initData() throws NullPointerException {
        VipApi vipApi = RetrofitFactory.getRetrofit().create(VipApi.class);
        // Network work runs on the IO scheduler and results arrive on the main thread, so the
        // callbacks below can touch views directly.
        vipApi.getVipBuyLogList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.bindAutoDispose())
                .subscribe(new XConsumer<BasePageListBean<VipBuyLogBean>>() {
                    @Override
                    public void onSuccess(BasePageListBean<VipBuyLogBean> listBean) {
                        // 处理数据
                        handleListData(listBean.list);
                    }

                    @Override
                    public void onFailed(int code, String errorMessage) {
                        // The base handling runs first for every failure; only NETWORK_ERROR
                        // additionally switches to the network-error view.
                        super.onFailed(code, errorMessage);
                        // -1 为网络错误
                        if (code == NETWORK_ERROR) {
                            onShowNetError();
                        }
                    }
                });
    }
}
