/*
 * Renders each wallet journal entry as a row: the remark as the title, created_at as a formatted
 * time, and the amount colored and worded by its direction.
 */
package com.pelvizo.luckgo.modules.money.ui;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.constant.Constants;
import com.pelvizo.luckgo.modules.money.bean.SmallMoneyBean;

import java.util.List;

public class SmallMoneyListAdapter extends BaseQuickAdapter<SmallMoneyBean, BaseViewHolder> {

    public SmallMoneyListAdapter(int layoutResId, @Nullable List<SmallMoneyBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SmallMoneyBean item) {
        helper.setText(R.id.tv_money_title, item.remark);
        // created_at must be a numeric string; it is multiplied by Constants.TIME_UNIT and the
        // product is formatted as milliseconds, while a null or non-numeric value throws
        // NumberFormatException.
        helper.setText(R.id.tv_time, TimeUtils.millis2String(Long.parseLong(item.created_at) * Constants.TIME_UNIT));
        TextView tvMoney = helper.getView(R.id.tv_money);
        // Only an exact "IN" gets the red income text; any other value, including null, shows as a
        // black deduction.
        if ("IN".equals(item.direct)) {
            tvMoney.setTextColor(mContext.getResources().getColor(R.color.app_color_red));
            tvMoney.setText(String.format(mContext.getResources().getString(R.string.text_message_rebate_prise), item.change_balance));
        } else {
            tvMoney.setTextColor(mContext.getResources().getColor(R.color.app_color_black));
            tvMoney.setText(String.format(mContext.getResources().getString(R.string.text_deduct_money), item.change_balance));
        }
    }
}
