/*
 * Binds each purchase-log record to one list row: a title chosen from the order type, the creation
 * date, the formatted price, and a status label shown or hidden by invite_type.
 */
package com.pelvizo.luckgo.modules.vip.ui;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.constant.Constants;
import com.pelvizo.luckgo.modules.vip.bean.VipBuyLogBean;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Vip购买记录列表适配器
 */
public class VipBuyLogListAdapter extends BaseQuickAdapter<VipBuyLogBean, BaseViewHolder> {
    public VipBuyLogListAdapter(int layoutResId, @Nullable List<VipBuyLogBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipBuyLogBean item) {
        // 标题
        if (item.type.equals("10")) {// 开通会员
            // Only type "10" counts as opening a membership; every other value, including unknown
            // ones, is labelled as a renewal.
            helper.setText(R.id.tv_money_title, "开通会员");
        } else { // 会员续费
            helper.setText(R.id.tv_money_title, "会员续费");
        }
        // created_at 为秒级时间戳，转为毫秒后格式化
        helper.setText(R.id.tv_time, TimeUtils.millis2String(Long.parseLong(item.created_at) * Constants.TIME_UNIT, new SimpleDateFormat("yyyy-MM-dd")));
        // 价格
        helper.setText(R.id.tv_money, String.format(mContext.getResources().getString(R.string.text_money_price), item.pay_price));
        // Shown for any invite_type other than "0".
        TextView statusTextView = helper.getView(R.id.tv_status);
        // 状态
        if (item.invite_type.equals("0")) { // NO
            // INVISIBLE rather than GONE keeps the label's space, so rows stay the same width
            // whether or not it is shown.
            statusTextView.setVisibility(View.INVISIBLE);
        } else { // Yes
            statusTextView.setVisibility(View.VISIBLE);
        }
    }
}
