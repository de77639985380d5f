/*
 * Binds each coupon to a row showing its expiry date and face value, plus a check icon that is
 * shown only while the coupon is selected. A color scheme is chosen by status. Status "10" gets
 * the valid background, black and red text, and a hidden flag icon. Any other status gets grey
 * styling and a visible flag, whose image distinguishes "20" from all remaining statuses.
 */
package com.pelvizo.luckgo.modules.order.ui;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.constant.Constants;
import com.pelvizo.luckgo.modules.order.bean.OrderPayResponseBean;

import java.text.SimpleDateFormat;
import java.util.List;

public class MemberCouponListAdapter extends BaseQuickAdapter<OrderPayResponseBean.CouponBean,BaseViewHolder> {
    public MemberCouponListAdapter(int layoutResId, @Nullable List<OrderPayResponseBean.CouponBean> data) {
        super(layoutResId, data);
    }

    /**
     * Called for each row as it is bound; item.coupon_status must be non-null, because equals is
     * called on it.
     */
    @Override
    protected void convert(BaseViewHolder helper, OrderPayResponseBean.CouponBean item) {
        /** 代金券布局控件 */
        LinearLayout couponItemLayout = helper.getView(R.id.ll_coupon_layout);
        /** 代金券标题 */
        TextView couponTitle = helper.getView(R.id.tv_member_coupon_title);
        /** 代金券标识符 */
        TextView memberFlag = helper.getView(R.id.tv_member_flag);
        /** 代金券有效时间 */
        TextView conductValidTime = helper.getView(R.id.tv_coupon_valid_time);
        // coupon_end_at must be a numeric string, since Long.parseLong throws on null or
        // non-digits. The parsed value times Constants.TIME_UNIT is passed as milliseconds,
        // formatted as yyyy.MM.dd and inserted into the text_valid_time pattern.
        String expireAt = String.format(mContext.getResources().getString(R.string.text_valid_time),
                    TimeUtils.millis2String(Long.parseLong(item.coupon_end_at) * Constants.TIME_UNIT, new SimpleDateFormat("yyyy.MM.dd")));
        conductValidTime.setText(expireAt);
        /** 代金券面值 */
        TextView conductMoneyText = helper.getView(R.id.tv_coupon_money);
        // discount_money is shown exactly as received, with no formatting.
        conductMoneyText.setText(item.discount_money);

        /** 代金券元 */
        TextView yuanText = helper.getView(R.id.tv_yuan);

        /** 代金券使用条件 */
        TextView useConditionText = helper.getView(R.id.tv_coupon_condition);
        ImageView couponIconImg = helper.getView(R.id.iv_coupon_flag);
        /** 选择状态 */
        ImageView selectImg = helper.getView(R.id.iv_coupon_use_flag);
        // Visibility is set both ways because a recycled row may still show another item's check
        // mark.
        if (item.selected){
            selectImg.setVisibility(View.VISIBLE);
        }else {
            selectImg.setVisibility(View.GONE);
        }

        /** 可用的代金券 */
        if (item.coupon_status.equals("10")){
            /** 设置皮肤 */
            couponItemLayout.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_coupon_valid_bg));
            // Status "10" uses full-color styling. The flag icon becomes INVISIBLE rather than
            // GONE, so it keeps its space in the layout.
            couponTitle.setTextColor(mContext.getResources().getColor(R.color.app_color_black));
            memberFlag.setTextColor(mContext.getResources().getColor(R.color.member_name_color));
            memberFlag.setBackground(mContext.getResources().getDrawable(R.drawable.shape_red_bored));
            conductMoneyText.setTextColor(mContext.getResources().getColor(R.color.app_color_red));
            yuanText.setTextColor(mContext.getResources().getColor(R.color.app_color_red));
            useConditionText.setTextColor(mContext.getResources().getColor(R.color.app_color_black));
            /** 设置标识符是否显示 */
            couponIconImg.setVisibility(View.INVISIBLE);
        }else {
            /** 设置皮肤 */
            memberFlag.setTextColor(mContext.getResources().getColor(R.color.app_color_white));
            // Every status other than "10", including unknown values, gets this grey styling.
            memberFlag.setBackground(mContext.getResources().getDrawable(R.drawable.shape_grey_bg));
            couponTitle.setTextColor(mContext.getResources().getColor(R.color.app_color_gray_88));
            couponItemLayout.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_coupon_invalid_bg));
            conductMoneyText.setTextColor(mContext.getResources().getColor(R.color.app_color_gray_88));
            yuanText.setTextColor(mContext.getResources().getColor(R.color.app_color_gray_88));
            // Every non-"10" status shows an icon; "20" (used) gets one image and all others
            // (expired) share the second.
            couponIconImg.setVisibility(View.VISIBLE);
            /** 已使用的优惠券  */
          if (item.coupon_status.equals("20")){
              couponIconImg.setImageResource(R.mipmap.ic_member_coupon_used_flag);
              /** 失效的优惠券 */
          }else {
              couponIconImg.setImageResource(R.mipmap.ic_member_coupon_invalid_flag);
          }

        }


    }
}
