/*
 * Group-buy variant of the goods detail screen, built on AbstractDetailActivity, which supplies
 * mCurrentGoodsDetailBean, mGoodsBeanList and mAdapter. initView keeps the parent's setup and
 * makes the group-buy block close the screen when clicked. convertData fills the group-buy tip
 * text and rebuilds the list rows from the loaded detail in a fixed order. That order is banner,
 * then lottery awards with the end time, spec list, shop, goods info and recommendations. Each row
 * is added only when its data is present.
 */
package com.pelvizo.luckgo.modules.group.ui;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.modules.goods.bean.GoodDetailTitleBean;
import com.pelvizo.luckgo.modules.goods.bean.GoodsDetailBean;
import com.pelvizo.luckgo.modules.goods.ui.AbstractDetailActivity;
import com.pelvizo.luckgo.utils.CustomClickListener;

import java.util.ArrayList;
import java.util.List;

public class GroupGoodsDetailActivity2 extends AbstractDetailActivity {

    @BindView(R.id.ll_group_buy_layout)
    LinearLayout mGroupBuyLayout;
    @BindView(R.id.tv_group_buy_rule)
    TextView mGroupBuyTipText;

    @Override
    protected int attachLayoutId() {
        return R.layout.activity_goods_detail_layout;
    }

    @Override
    protected void initView() {
        // The parent sets up its views first; the group-buy block is wired afterwards.
        super.initView();
        mGroupBuyLayout.setOnClickListener(new CustomClickListener() {
            @Override
            public void onSingleClick() {
                GroupGoodsDetailActivity2.this.finish();
            }
        });
    }

    @Override
    public void convertData() {
        // The resource string receives deduct_number_limit in its first placeholder and
        // user_deduct in its second. Its placeholders must match that order and those types.
        // group_info must be non-null.
        String tip = String.format(getResources().getString(R.string.text_goods_detail_group_buy_tip),
                mCurrentGoodsDetailBean.group_info.deduct_number_limit, mCurrentGoodsDetailBean.group_info.user_deduct);
        mGroupBuyTipText.setText(tip);
        mGoodsBeanList.clear();
        GoodsDetailBean.BannerBean bannerBean = new GoodsDetailBean.BannerBean();
        bannerBean.goods_info = mCurrentGoodsDetailBean.goods_info;
        mGoodsBeanList.add(bannerBean);
        // A null or empty award list adds no lottery row. Otherwise each award becomes one line,
        // for example level "First" and name "Phone" give "First: Phone". The lines are then shown
        // with group_endtime.
        if (mCurrentGoodsDetailBean.lottery_award_list != null && mCurrentGoodsDetailBean.lottery_award_list.size() != 0) {
            List<String> data = new ArrayList<>();
            for (GoodsDetailBean.LotteryAwardListBean awardListBean: mCurrentGoodsDetailBean.lottery_award_list) {
                data.add(awardListBean.award_level_name + ": " + awardListBean.award_name);
            }
            GoodsDetailBean.GoodsLotteryTimeInfoBean timeInfoBean =
                    new GoodsDetailBean.GoodsLotteryTimeInfoBean(data,
                            mCurrentGoodsDetailBean.group_info.group_endtime);
            mGoodsBeanList.add(timeInfoBean);
        }
        if (mCurrentGoodsDetailBean.goods_spec_list != null) {
            mGoodsBeanList.add(mCurrentGoodsDetailBean.goods_spec_list);
        }
        // The shop and goods info rows are added without null checks.
        mGoodsBeanList.add(mCurrentGoodsDetailBean.supply_info);
        mGoodsBeanList.add(mCurrentGoodsDetailBean.goods_info);
        // Only the inner list is checked; recommend_list itself must be non-null.
        if (mCurrentGoodsDetailBean.recommend_list.list != null && mCurrentGoodsDetailBean.recommend_list.list.size() != 0) {
            GoodDetailTitleBean recommend = new GoodDetailTitleBean();
            recommend.list = mCurrentGoodsDetailBean.recommend_list.list;
            mGoodsBeanList.add(recommend);
        }
        if (mAdapter != null) {
            mAdapter.setNewData(mGoodsBeanList);
        }
    }
}
