/*
 * Shows the result of scanning a shop's code as a single-page list. initView reads the title and
 * shop id from the launching intent, and initData passes that id to doLoadData. The response
 * becomes rows for ScanResultAdapter: one message row always, followed by at most one red-envelope
 * or prize row chosen by scan_type. Load-more and refresh are both off, so the data is fetched
 * once.
 */
package com.pelvizo.luckgo.modules.scan.ui;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvizo.luckgo.api.RetrofitFactory;
import com.pelvizo.luckgo.api.XConsumer;
import com.pelvizo.luckgo.base.BaseListActivity;
import com.pelvizo.luckgo.modules.scan.api.ScanApi;
import com.pelvizo.luckgo.modules.scan.bean.MessageTypeBean;
import com.pelvizo.luckgo.modules.scan.bean.PrizeTypeBean;
import com.pelvizo.luckgo.modules.scan.bean.RedPackageTypeBean;
import com.pelvizo.luckgo.modules.scan.bean.ScanMultiBean;
import com.pelvizo.luckgo.modules.scan.bean.ScanResultResponseBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 这里主要是针对扫码 结果进行显示
 */
public class ScanResultListActivity extends BaseListActivity {
    /**
     * Extra keys the caller uses for the top-bar title and the shop id; both are read as strings,
     * so a missing extra gives null.
     */
    public static final String PARAMS_INTENT_EXTRA_TITLE = "params_intent_extra_title";
    public static final String PARAMS_INTENT_EXTRA_SHOP_ID = "params_intent_extra_shop_id";

    // 店铺id
    private String mShopId;
    private String mTitle;

    @Override
    protected BaseQuickAdapter getRecycleViewAdapter() {
        // Created with null data; rows arrive later through setNewData in onHandleResult.
        mRecycleViewAdapter = new ScanResultAdapter(null);
        return mRecycleViewAdapter;
    }

    @Override
    protected void initView() {
        super.initView();
        mTitle = getIntent().getStringExtra(PARAMS_INTENT_EXTRA_TITLE);
        mTopBar.setTitle(mTitle);
        mTopBar.addLeftBackImageButton().setOnClickListener(view -> finish());
        mShopId = getIntent().getStringExtra(PARAMS_INTENT_EXTRA_SHOP_ID);

    }

    @Override
    protected void initData() throws NullPointerException {
        doLoadData(mShopId);
    }

    public void doLoadData(String shopId) {
        mRecycleViewAdapter.setUpFetching(true);
        // The request runs on the IO scheduler and delivers on the main thread, where the adapter
        // can be changed; bindAutoDispose ties the subscription to this activity's lifecycle.
        RetrofitFactory.getRetrofit()
                .create(ScanApi.class)
                .getScanCodeResult(shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindAutoDispose())
                .subscribe(new XConsumer<ScanResultResponseBean>() {

                    @Override
                    public void onSuccess(ScanResultResponseBean response) {
                        onHandleResult(response);
                    }
                });
    }

    /**
     * A null response leaves the list as it was. shop_info is read without a check, while a
     * missing scan_info gives a message row with null content and no gift row.
     */
    private void onHandleResult(ScanResultResponseBean responseBean) {
        if (responseBean != null) {
            // 处理店铺信息，生产相应的消息model
            List<ScanMultiBean> list = new ArrayList<>();
            MessageTypeBean messageTypeBean = new MessageTypeBean();
            messageTypeBean.shop_photo = responseBean.shop_info.shop_photo;
            messageTypeBean.content = responseBean.scan_info != null ? responseBean.scan_info.content_list : null;
            list.add(messageTypeBean);
            // 赠送的信息
            if (responseBean.scan_info != null) {
                int scanType = responseBean.scan_info.scan_type;
                // Type 1 adds a red-envelope row and type 2 adds a prize row, each holding the
                // whole response for its dialog; any other value leaves only the message row, so
                // scan_type 3 yields a one-item list.
                switch (scanType) {
                    // 现金红包
                    case 1:
                        RedPackageTypeBean redPackageTypeBean = new RedPackageTypeBean();
                        redPackageTypeBean.shop_photo = responseBean.shop_info.shop_photo;
                        redPackageTypeBean.responseBean = responseBean;
                        list.add(redPackageTypeBean);
                        break;
                    case 2:
                        PrizeTypeBean prizeTypeBean = new PrizeTypeBean();
                        prizeTypeBean.shop_photo = responseBean.shop_info.shop_photo;
                        prizeTypeBean.responseBean = responseBean;
                        list.add(prizeTypeBean);
                        break;
                }
            }
            if (mRecycleViewAdapter != null) {
                // setNewData replaces any earlier rows rather than appending to them.
                mRecycleViewAdapter.setNewData(list);
            }
        }
    }

    /**
     * There is a single fixed result, so neither paging nor pull-to-refresh is offered to the base
     * list.
     */
    @Override
    protected boolean canLoadMore() {
        return false;
    }

    @Override
    protected boolean canRefresh() {
        return false;
    }

}
