/*
 * Shows one row per helper log entry, each with a circular avatar, a nickname, and a line built
 * from a format string and the row's position.
 */
package com.pelvizo.luckgo.modules.prize.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.modules.prize.bean.PrizeDetailBean;
import com.pelvizo.luckgo.utils.GlideUtil;

import java.util.List;

public class PrizeDetailUserListAdapter extends BaseQuickAdapter<PrizeDetailBean.UserTaskLogBean, BaseViewHolder> {
    /**
     * The context given at construction, used for image loading and resource lookup in convert.
     */
    private Context context;

    public PrizeDetailUserListAdapter(Context cxt, int layoutResId, @Nullable List<PrizeDetailBean.UserTaskLogBean> data) {
        super(layoutResId, data);
        this.context = cxt;
    }

    @Override
    protected void convert(BaseViewHolder helper, PrizeDetailBean.UserTaskLogBean item) {
        ImageView helperImage = helper.getView(R.id.iv_helper_image);
        GlideUtil.loadCircleImg(context, item.wx_avatar, helperImage);
        helper.setText(R.id.tv_helper_name, item.wx_nickname);
        // The value formatted into the line is the 1-based list position, not a field of the item:
        // the third row gets "3".
        helper.setText(R.id.tv_money, String.format(context.getResources().getString(R.string.text_friend_help_count), String.valueOf(helper.getLayoutPosition() + 1)));
    }
}
