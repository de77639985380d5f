/*
 * A multi-type adapter for one message category. It maps each MessageModel type to its own item
 * layout. convert loads the sender avatar, then parses msg_content JSON into a MessageContent with
 * fastjson and fills the views for that type. Order, rebate and section rows each open
 * OrderDetailActivity for the parsed order_id. A system row has a registered layout but no case in
 * the switch, so it gets only the avatar.
 */
package com.pelvizo.luckgo.modules.message.ui;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.constant.Constants;
import com.pelvizo.luckgo.modules.message.bean.MessageContent;
import com.pelvizo.luckgo.modules.message.bean.MessageModel;
import com.pelvizo.luckgo.modules.order.ui.OrderDetailActivity;
import com.pelvizo.luckgo.utils.CustomClickListener;
import com.pelvizo.luckgo.utils.GlideUtil;

import java.util.List;

public class MessageRecyclerViewAdapter extends BaseMultiItemQuickAdapter<MessageModel, BaseViewHolder> {

    public MessageRecyclerViewAdapter(@Nullable List<MessageModel> data) {
        // Each addItemType links the type value reported by an item to the layout inflated for
        // that type.
        super(data);
        addItemType(MessageModel.TYPE_MESSAGE, R.layout.item_message_type_message);
        addItemType(MessageModel.TYPE_ORDER, R.layout.item_message_type_order);
        addItemType(MessageModel.TYPE_REBATE, R.layout.item_message_type_rebate);
        addItemType(MessageModel.TYPE_SYSTEM, R.layout.item_message_type_system);
        addItemType(MessageModel.TYPE_SECTION, R.layout.item_message_type_section);
    }

    @Override
    protected void convert(BaseViewHolder holder, MessageModel item) {
        ImageView iv_user_avatar = holder.getView(R.id.iv_user_avatar);
        // The avatar is loaded only when from_avatar is not empty.
        if (item != null && !TextUtils.isEmpty(item.from_avatar)) {
            GlideUtil.loadImageView(iv_user_avatar.getContext(), item.from_avatar, iv_user_avatar);
        }
        // Parsed once per bind and declared final so the click listeners below can capture it.
        // Every branch checks it for null before reading any field.
        final MessageContent messageContent = JSONObject.parseObject(item.msg_content, MessageContent.class);
        // The holder's view type is the item's registered type, so it selects the branch that
        // matches the inflated layout.
        int viewType = holder.getItemViewType();
        switch (viewType) {
            case MessageModel.TYPE_MESSAGE:
                // created_at 为秒级时间戳
                holder.setText(R.id.tv_message_time_stamp, TimeUtils.millis2String(Integer.parseInt(item.created_at) * Constants.TIME_UNIT));
                TextView tv_message_content = holder.getView(R.id.tv_message_content);
                if (messageContent != null) {
                    tv_message_content.setText(messageContent.content);
                }
                break;
            case MessageModel.TYPE_ORDER:
                ImageView goodsImageView = holder.getView(R.id.iv_goods_image);
                if (messageContent != null) {
                    holder.setText(R.id.tv_order_title, messageContent.title);
                    // The price is put into the text_money_price format string from resources.
                    holder.setText(R.id.tv_order_money, String.format(mContext.getResources().getString(R.string.text_money_price), messageContent.price));
                    GlideUtil.loadImageView(mContext, messageContent.photo, goodsImageView);
                    holder.setText(R.id.tv_message_content, messageContent.content);
                }
                LinearLayout ll_order_layout = holder.getView(R.id.ll_order_layout);
                // The listener uses the messageContent captured at bind time, and a tap does
                // nothing if parsing returned null.
                ll_order_layout.setOnClickListener(new CustomClickListener() {
                    @Override
                    public void onSingleClick() {
                        if (messageContent != null) {
                            gotoOrderDetailActivity(messageContent.order_id);
                        }
                    }
                });
                break;
            case MessageModel.TYPE_REBATE:
                ImageView rebateImageView = holder.getView(R.id.iv_goods_image);
                if (messageContent != null) {
                    GlideUtil.loadImageView(mContext, messageContent.photo, rebateImageView);
                    holder.setText(R.id.tv_rebate_title, messageContent.title);
                    // Rebate rows format the price with their own string resource,
                    // text_message_rebate_prise.
                    holder.setText(R.id.tv_rebate_money, String.format(mContext.getResources().getString(R.string.text_message_rebate_prise), messageContent.price));
                    holder.setText(R.id.tv_goods_content, messageContent.content);
                }
                LinearLayout ll_rebate_layout = holder.getView(R.id.ll_rebate_layout);
                ll_rebate_layout.setOnClickListener(new CustomClickListener() {
                    @Override
                    public void onSingleClick() {
                        if (messageContent != null) {
                            gotoOrderDetailActivity(messageContent.order_id);
                        }
                    }
                });
                break;
            case MessageModel.TYPE_SECTION:
                ImageView sectionImageView = holder.getView(R.id.iv_goods_image);
                if (messageContent != null) {
                    // Section rows reuse the order layout's ids for title, price and image, and
                    // add a list of award codes below them.
                    holder.setText(R.id.tv_order_title, messageContent.title);
                    holder.setText(R.id.tv_order_money, String.format(mContext.getResources().getString(R.string.text_money_price), messageContent.price));
                    GlideUtil.loadImageView(mContext, messageContent.photo, sectionImageView);

                    LinearLayout ll_lottery_list_layout = holder.getView(R.id.ll_lottery_list_layout);
                    // A recycled holder still holds the rows of its previous item. Without this
                    // reset, codes from earlier items would pile up.
                    ll_lottery_list_layout.removeAllViews();
                    if (messageContent.award != null && messageContent.award.size() != 0) {
                        for (String lotteryCode : messageContent.award) {
                            // Inflates one text row for each award string, in list order.
                            View inflate = View.inflate(mContext, R.layout.layout_message_lottery_text_item, null);
                            TextView viewById = inflate.findViewById(R.id.tv_text_content);
                            viewById.setText(lotteryCode);
                            ll_lottery_list_layout.addView(inflate);
                        }
                    }
                }
                // In section rows, both the do-lottery text and the order area open the same order
                // detail screen.
                TextView tv_do_lottery = holder.getView(R.id.tv_do_lottery);
                tv_do_lottery.setOnClickListener(new CustomClickListener() {
                    @Override
                    public void onSingleClick() {
                        if (messageContent != null) {
                            gotoOrderDetailActivity(messageContent.order_id);
                        }
                    }
                });

                LinearLayout ll_order_layout1 = holder.getView(R.id.ll_order_layout);
                ll_order_layout1.setOnClickListener(new CustomClickListener() {
                    @Override
                    public void onSingleClick() {
                        if (messageContent != null) {
                            gotoOrderDetailActivity(messageContent.order_id);
                        }
                    }
                });

                break;
            // TYPE_SYSTEM and any unlisted type end here, with only the avatar bound.
            default:
                break;
        }
    }

    private void gotoOrderDetailActivity(String order_id) {
        Intent intent = new Intent(mContext, OrderDetailActivity.class);
        // The order id is passed under the key "intent_extra_order_id", and the activity is
        // started from the adapter's mContext.
        intent.putExtra("intent_extra_order_id", order_id);
        mContext.startActivity(intent);
    }
}
