/*
 * Renders one lucky-card row per LuckCardBean: an image, a state label, a valid-until time and a
 * money title. Tapping the row opens the detail screen. envelope_status sets the label's text,
 * colour and background and the time row's visibility. Each known status sets all four, so a
 * recycled row keeps none of its old look. Statuses outside 10 to 40 leave whatever the reused
 * view last showed.
 */
package com.pelvizo.luckgo.modules.luckcard.ui;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.modules.luckcard.bean.LuckCardBean;
import com.pelvizo.luckgo.utils.GlideUtil;

import java.util.List;

/**
 * 红包表
 */

public class LuckCardRecyclerViewAdapter extends BaseQuickAdapter<LuckCardBean, BaseViewHolder> {

    public LuckCardRecyclerViewAdapter(int layoutResId, @Nullable List<LuckCardBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LuckCardBean item) {

        ImageView ivPrizeImage = helper.getView(R.id.iv_prize_image);
        GlideUtil.loadImageView(mContext,item.image,ivPrizeImage);

        LinearLayout llPrizeValidTime = helper.getView(R.id.ll_prize_valid_time);
        TextView tvTime = helper.getView(R.id.tv_time);
        // 10:待领取;20:领取中;30:已领取;40:已失效
        TextView tvPrizeState = helper.getView(R.id.tv_prize_state);
        // A switch on a String throws NullPointerException when envelope_status is null.
        switch (item.envelope_status) {
            case "10":
                tvPrizeState.setText("领取");
                tvPrizeState.setTextColor(mContext.getResources().getColor(R.color.app_color_white));
                tvPrizeState.setBackground(mContext.getResources().getDrawable(R.drawable.shape_spec_radio_button_red_bg));
                llPrizeValidTime.setVisibility(View.VISIBLE);

                // envelope_endtime must be epoch milliseconds as decimal text. A null or
                // non-numeric value makes Long.parseLong throw NumberFormatException, which stops
                // this bind.
                tvTime.setText(TimeUtils.millis2String(Long.parseLong(item.envelope_endtime)));
                tvTime.setTextColor(mContext.getResources().getColor(R.color.app_color_red));

                break;
            case "20":
                tvPrizeState.setText("领取中");
                tvPrizeState.setTextColor(mContext.getResources().getColor(R.color.app_color_red));
                // Setting the background to null removes the pill shape that statuses 10, 30 and
                // 40 set, so the label here shows as plain red text.
                tvPrizeState.setBackground(null);
                llPrizeValidTime.setVisibility(View.VISIBLE);

                tvTime.setText(TimeUtils.millis2String(Long.parseLong(item.envelope_endtime)));
                tvTime.setTextColor(mContext.getResources().getColor(R.color.app_color_black));

                break;
            case "30":
                tvPrizeState.setText("已领取");
                tvPrizeState.setTextColor(mContext.getResources().getColor(R.color.app_color_gray_88));
                tvPrizeState.setBackground(mContext.getResources().getDrawable(R.drawable.shape_spec_radio_button_gray_bg));

                // INVISIBLE keeps the row height steady; 10 and 20 set it back to VISIBLE.
                llPrizeValidTime.setVisibility(View.INVISIBLE);

                break;
            case "40":
                tvPrizeState.setText("已过期");
                tvPrizeState.setTextColor(mContext.getResources().getColor(R.color.app_color_gray_88));
                tvPrizeState.setBackground(mContext.getResources().getDrawable(R.drawable.shape_spec_radio_button_gray_bg));

                llPrizeValidTime.setVisibility(View.INVISIBLE);

                break;
        }

        tvPrizeState.setOnClickListener(v -> "10".equals(item.envelope_status));

        TextView tvPrizeMoneyTitle = helper.getView(R.id.tv_money_title);
        // The money text is used as given, so "12.34" shows as "12.34元红包一个".
        tvPrizeMoneyTitle.setText(item.envelope_money + "元红包一个");

        LinearLayout llItem = helper.getView(R.id.ll_item_layout);
        // Each bind sets a new listener that replaces the old one. The intent carries no extras,
        // so it does not say which card was tapped.
        llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,LuckCardDetailActivity.class);
                mContext.startActivity(intent);
            }
        });


    }
}
