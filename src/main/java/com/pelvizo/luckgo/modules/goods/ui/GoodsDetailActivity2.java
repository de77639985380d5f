/*
 * A goods detail screen built on AbstractDetailActivity: it picks its own layout, makes the bottom
 * buy bar open the spec dialog, reloads when a new intent brings a goods id, and turns the loaded
 * GoodsDetailBean into the ordered rows the adapter shows. convertData reads
 * mCurrentGoodsDetailBean, so it has to run after the detail has loaded. Rows come out as banner,
 * optional lottery info, optional specs, supplier, goods info, then optional recommendations.
 */
package com.pelvizo.luckgo.modules.goods.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;

import com.jakewharton.rxbinding2.view.RxView;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.modules.goods.bean.GoodDetailTitleBean;
import com.pelvizo.luckgo.modules.goods.bean.GoodsDetailBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GoodsDetailActivity2 extends AbstractDetailActivity {

    @SuppressLint("CheckResult")
    @TargetApi(23)
    @Override
    protected void initView() {
        super.initView();
        // throttleFirst keeps only the first click in each one-second window, so fast repeated
        // taps open one dialog; a tap before the detail has loaded is dropped by the null check.
        RxView.clicks(mBuyLayout)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (mCurrentGoodsDetailBean == null) return;
                    initGoodsSpecDialog(mCurrentGoodsDetailBean.goods_spec_list);
                });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the goods id with the one carried by the new intent and reloads, so this same
        // activity instance switches to a different product.
        mCurrentGoodsId = intent.getStringExtra("params_intent_extra_goods_id");
        getGoodsDetailData();
    }

    @Override
    public void convertData() {
        // Cleared first so that a reload, for example after onNewIntent, replaces the rows instead
        // of appending a second set.
        mGoodsBeanList.clear();

        GoodsDetailBean.BannerBean bannerBean = new GoodsDetailBean.BannerBean();
        bannerBean.goods_info = mCurrentGoodsDetailBean.goods_info;
        mGoodsBeanList.add(bannerBean);

        if (mCurrentGoodsDetailBean.lottery_award_list != null && mCurrentGoodsDetailBean.lottery_award_list.size() != 0) {
            List<String> lotteryList = new ArrayList<>();
            for (GoodsDetailBean.LotteryAwardListBean lotteryAwardListBean : mCurrentGoodsDetailBean.lottery_award_list) {
                lotteryList.add(lotteryAwardListBean.award_level_name + ": " + lotteryAwardListBean.award_name);
            }
            // Each award becomes one text line of the form "level: name", for example "First
            // prize: Phone"; the lines travel with the group's end time, so group_info must be
            // present whenever awards are.
            mGoodsBeanList.add(new GoodsDetailBean.GoodsLotteryTimeInfoBean(lotteryList, mCurrentGoodsDetailBean.group_info.group_endtime));
        }

        if (mCurrentGoodsDetailBean.goods_spec_list != null) {
            mGoodsBeanList.add(mCurrentGoodsDetailBean.goods_spec_list);
        }

        mGoodsBeanList.add(mCurrentGoodsDetailBean.supply_info);

        mGoodsBeanList.add(mCurrentGoodsDetailBean.goods_info);
        // The recommendations row is added only when the inner list has at least one entry.
        if (mCurrentGoodsDetailBean.recommend_list.list != null && mCurrentGoodsDetailBean.recommend_list.list.size() != 0) {
            GoodDetailTitleBean goodDetailTitleBean = new GoodDetailTitleBean();
            goodDetailTitleBean.list = mCurrentGoodsDetailBean.recommend_list.list;
            mGoodsBeanList.add(goodDetailTitleBean);
        }

        // setNewData hands this list to the adapter as its data; with no adapter yet, only
        // mGoodsBeanList is filled.
        if (mAdapter != null) {
            mAdapter.setNewData(mGoodsBeanList);
        }

    }

    @Override
    protected int attachLayoutId() {
        return R.layout.activity_goods_detail_layout2;
    }
}
