/*
 * Renders each helper log entry of a friend-help red packet as one list row: circular WeChat
 * avatar, nickname and the formatted award amount. RedPackageDetailActivity creates it with the
 * log list and its row layout.
 */
package com.pelvizo.luckgo.modules.redpackage.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.modules.redpackage.bean.RedPackageDetailBean;
import com.pelvizo.luckgo.utils.GlideUtil;

import java.util.List;

public class RedPackageDetailAdapter extends BaseQuickAdapter<RedPackageDetailBean.UserTaskLogBean, BaseViewHolder> {

    /**
     * Kept for Glide loading and for resolving the amount format string in convert.
     */
    private Context context;
    public RedPackageDetailAdapter(Context context,int layoutResId, @Nullable List<RedPackageDetailBean.UserTaskLogBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RedPackageDetailBean.UserTaskLogBean item) {
        ImageView helperImage = helper.getView(R.id.iv_helper_image);
        GlideUtil.loadCircleImg(context, item.wx_avatar, helperImage);
        helper.setText(R.id.tv_helper_name, item.wx_nickname);
        // Uses the same text_message_rebate_prise format as the detail screen's progress text, so
        // amounts read alike.
        helper.setText(R.id.tv_money, String.format(context.getResources().getString(R.string.text_message_rebate_prise), item.award_money));
    }
}
