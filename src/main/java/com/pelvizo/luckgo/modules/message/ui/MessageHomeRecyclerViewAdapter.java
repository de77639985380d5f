/*
 * Binds one row per message category on the message home screen: an avatar loaded with Glide, the
 * name, the latest content and an unread-count badge on the avatar. A tap on the row passes the
 * category's name and sort_type to the registered OnHandleRefreshListener and hides that row's
 * badge locally.
 */
package com.pelvizo.luckgo.modules.message.ui;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.modules.message.bean.MessageBean;
import com.pelvizo.luckgo.utils.CustomClickListener;
import com.pelvizo.luckgo.utils.GlideUtil;

import java.util.List;

import q.rorbin.badgeview.QBadgeView;

/**
 * 消息Fragment的RecyclerView适配器
 */
public class MessageHomeRecyclerViewAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {

    /**
     * Set by the host fragment. While it is null, taps only hide the badge.
     */
    public OnHandleRefreshListener handleRefreshListener;

    public void setHandleRefreshListener(OnHandleRefreshListener handleRefreshListener) {
        this.handleRefreshListener = handleRefreshListener;
    }

    public MessageHomeRecyclerViewAdapter(int layoutResId, @Nullable List<MessageBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean item) {
        ImageView avatar = helper.getView(R.id.iv_message_image);
        GlideUtil.loadImageView(mContext, item.photo, avatar);

        helper.setText(R.id.tv_message_title, item.name);
        // 设置 badge
        QBadgeView badgeView = new QBadgeView(mContext);
        badgeView.bindTarget(avatar);
        badgeView.setShowShadow(false);

        // 设置未读消息数，"0" 时隐藏
        if ("0".equals(item.msg_new_number)) {
            // The text is cleared as well as hidden, so no stale count is left when a "0" row
            // reuses the badge.
            badgeView.setBadgeText(null);
            badgeView.hide(true);
        } else {
            badgeView.setBadgeText(item.msg_new_number);
        }

        helper.setText(R.id.tv_message_content, item.content);
        LinearLayout linearLayout = helper.getView(R.id.ll_message_item_layout);
        linearLayout.setOnClickListener(new CustomClickListener() {
            @Override
            public void onSingleClick() {
                if (handleRefreshListener != null) {
                    // Passes sort_type as the message type. The host uses it to open that
                    // category's list.
                    handleRefreshListener.onHandleRefresh(item.name, item.sort_type);
                }
                // Hides only the badge on screen. The real count changes once the host reloads
                // from the server.
                badgeView.setVisibility(View.GONE);
            }
        });
    }

    public interface OnHandleRefreshListener {
        /**
         * 处理点击事件
         *
         * @param title       标题
         * @param messageType 消息类型
         */
        void onHandleRefresh(String title, String messageType);
    }
}
