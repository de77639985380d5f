/*
 * Renders each gold coin ledger entry as a row. The creation time goes into tv_time and the
 * balance change into tv_money, with the sign and colour set by the entry's direction.
 */
package com.pelvizo.luckgo.modules.goldcoin.ui;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.modules.goldcoin.bean.GoldCoinBean;

import java.util.List;

public class GoldCoinListAdapter extends BaseQuickAdapter<GoldCoinBean, BaseViewHolder> {
    public GoldCoinListAdapter(int layoutResId, @Nullable List<GoldCoinBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GoldCoinBean bean) {
        ImageView userAvatar = holder.getView(R.id.iv_user_avatar);
        holder.setText(R.id.tv_time, bean.created_at);
        TextView goldcoin = holder.getView(R.id.tv_money);

        // Only direction "IN" counts as income; any other value, null included, shows as a
        // deduction. For example, change_balance "5" with direct "IN" reads "+5" in red, and with
        // direct "OUT" reads "-5" in black.
        if ("IN".equals(bean.direct)) {
            goldcoin.setTextColor(mContext.getResources().getColor(R.color.app_color_red));
            goldcoin.setText("+" + bean.change_balance);
        } else {
            goldcoin.setTextColor(mContext.getResources().getColor(R.color.app_color_black));
            goldcoin.setText("-" + bean.change_balance);
        }
    }
}
