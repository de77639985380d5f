/*
 * Binds a dispute's consultation history into a list in which each entry's view type picks one of
 * ten row layouts. Every row first gets the shared header of avatar, name, time and status text.
 * convert then switches on the view type, casts the item to the matching ConsultDetailBean
 * subclass and fills that layout's extra fields. Rows that carry picture lists rebuild a
 * QMUIFloatLayout of thumbnails through addImageToFloatLayout. Tapping a thumbnail calls
 * gotoImageBrowserActivity, which hands the whole list and the tapped index to ImageBrowseActivity
 * as a sticky EventBus event and then starts that activity.
 */
package com.pelvizo.luckgo.modules.dispute.ui;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.modules.dispute.bean.ConsultDetailBean;
import com.pelvizo.luckgo.modules.dispute.bean.ConsultMultiBean;
import com.pelvizo.luckgo.modules.goods.bean.EventImageBrowserListBean;
import com.pelvizo.luckgo.modules.goods.ui.ImageBrowseActivity;
import com.pelvizo.luckgo.utils.CustomClickListener;
import com.pelvizo.luckgo.utils.GlideUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 申诉消息列表
 */
public class DisputeConsultAdapter extends BaseMultiItemQuickAdapter<ConsultMultiBean, BaseViewHolder> {

    /**
     * Registers each view type with its row layout. convert casts each item by its view type, so a
     * type added here needs both a layout and a matching case there. TYPE_DISPUTE_TYPE_14 is the
     * one type mapped to the cancel layout rather than to a numbered one.
     */
    public DisputeConsultAdapter(@Nullable List<ConsultMultiBean> data) {
        super(data);
        addItemType(ConsultMultiBean.TYPE_DISPUTE_TYPE_1, R.layout.layout_consult_item_type_1);
        addItemType(ConsultMultiBean.TYPE_DISPUTE_TYPE_2, R.layout.layout_consult_item_type_2);
        addItemType(ConsultMultiBean.TYPE_DISPUTE_TYPE_3, R.layout.layout_consult_item_type_3);
        addItemType(ConsultMultiBean.TYPE_DISPUTE_TYPE_4, R.layout.layout_consult_item_type_4);
        addItemType(ConsultMultiBean.TYPE_DISPUTE_TYPE_5, R.layout.layout_consult_item_type_5);
        addItemType(ConsultMultiBean.TYPE_DISPUTE_TYPE_6, R.layout.layout_consult_item_type_6);
        addItemType(ConsultMultiBean.TYPE_DISPUTE_TYPE_7, R.layout.layout_consult_item_type_7);
        addItemType(ConsultMultiBean.TYPE_DISPUTE_TYPE_8, R.layout.layout_consult_item_type_8);
        addItemType(ConsultMultiBean.TYPE_DISPUTE_TYPE_11, R.layout.layout_consult_item_type_11);
        addItemType(ConsultMultiBean.TYPE_DISPUTE_TYPE_14, R.layout.layout_consult_item_type_cancel);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConsultMultiBean item) {
        // These four header views are filled for every item whatever its type, so each layout
        // registered in the constructor has to provide these ids.
        ImageView ivAvatar = helper.getView(R.id.iv_user_avatar);
        GlideUtil.loadImageView(mContext, item.avatar, ivAvatar);
        helper.setText(R.id.tv_user_name, item.name);
        helper.setText(R.id.tv_user_time, item.time);

        // The status text comes from the item here, but type 1 rows overwrite it below with a
        // fixed text chosen by the return flag.
        helper.setText(R.id.tv_status_context, item.status);
        switch (helper.getItemViewType()) {
            case ConsultMultiBean.TYPE_DISPUTE_TYPE_1:
                ConsultDetailBean.ConsultType1 consultType1 = (ConsultDetailBean.ConsultType1) item;
                // Only the exact value "是" (yes) selects the return-and-refund texts; every other
                // value falls to the refund-only branch.
                if (consultType1.disputeBean.extend.state.equals("是")) {
                    // 退货退款
                    helper.setText(R.id.tv_status_context, "买家申请退货退款");
                    helper.setText(R.id.tv_is_receive_goods, "是");
                    helper.setText(R.id.tv_dispute_type, "退货退款");
                } else {
                    // 仅退款
                    helper.setText(R.id.tv_status_context, "买家申请仅退款");
                    helper.setText(R.id.tv_is_receive_goods, "否");
                    helper.setText(R.id.tv_dispute_type, "仅退款");
                }
                // The amount is passed through the text_price format string resource, so how it is
                // shown follows that resource's placeholder.
                helper.setText(R.id.tv_dispute_money, String.format(mContext.getResources().getString(R.string.text_price), consultType1.disputeBean.extend.amount));
                helper.setText(R.id.tv_dispute_reason, consultType1.disputeBean.extend.reason);
                helper.setText(R.id.tv_dispute_description, consultType1.disputeBean.extend.desc);
                helper.setText(R.id.tv_phone_number, consultType1.disputeBean.extend.phone);
                // A null or empty picture list hides the whole image block and leaves the case
                // early; the float layout keeps whatever children it already had, now hidden along
                // with its parent.
                if (null == consultType1.disputeBean.extend.apply_pic || consultType1.disputeBean.extend.apply_pic.size() == 0) {
                    helper.setVisible(R.id.ll_image_layout, false);
                    break;
                }
                helper.setVisible(R.id.ll_image_layout, true);
                // The map is built fresh for each bind and records each URL's index, so a tapped
                // thumbnail can reopen the browser at that image. For example, [a, b, c] gives
                // {a:0, b:1, c:2}, and tapping b opens at 1. With duplicates [a, b, a] the later
                // put wins, giving {a:2, b:1}, so both a thumbnails open at 2.
                Map<String, Integer> applyPicMap = new HashMap<>();
                QMUIFloatLayout applyPicFloatLayout = helper.getView(R.id.qfl_float_layout);
                // Row views are recycled between items, so old thumbnails are cleared before new
                // ones are added. Without this, a reused row would show the previous item's images
                // followed by these.
                applyPicFloatLayout.removeAllViews();
                for (int i = 0; i < consultType1.disputeBean.extend.apply_pic.size(); i++) {
                    String useImageUrl = consultType1.disputeBean.extend.apply_pic.get(i);
                    // The put comes before addImageToFloatLayout, so the map already holds this
                    // URL when the click listener later reads it.
                    applyPicMap.put(useImageUrl, i);
                    addImageToFloatLayout(applyPicFloatLayout, useImageUrl, consultType1.disputeBean.extend.apply_pic, applyPicMap);
                }
                break;
            case ConsultMultiBean.TYPE_DISPUTE_TYPE_2:
                ConsultDetailBean.ConsultType2 consultType2 = (ConsultDetailBean.ConsultType2) item;
                helper.setText(R.id.tv_value_1, consultType2.disputeBean.extend.msg);
                break;
            case ConsultMultiBean.TYPE_DISPUTE_TYPE_3:
                ConsultDetailBean.ConsultType3 consultType3 = (ConsultDetailBean.ConsultType3) item;
                break;
            case ConsultMultiBean.TYPE_DISPUTE_TYPE_4:
                ConsultDetailBean.ConsultType4 consultType4 = (ConsultDetailBean.ConsultType4) item;
                // Type 4 rows show the rejection reason and description, then build their picture
                // block from reject_pic the same way type 1 does.
                helper.setText(R.id.tv_value_1, consultType4.disputeBean.extend.reject);
                helper.setText(R.id.tv_value_2, consultType4.disputeBean.extend.reject_desc);
                if (null == consultType4.disputeBean.extend.reject_pic || consultType4.disputeBean.extend.reject_pic.size() == 0) {
                    helper.setVisible(R.id.ll_image_layout, false);
                    break;
                }
                helper.setVisible(R.id.ll_image_layout, true);
                Map<String, Integer> imagePicMap = new HashMap<>();
                QMUIFloatLayout rejectFloatLayout = helper.getView(R.id.qfl_float_layout);
                rejectFloatLayout.removeAllViews();
                for (int i = 0; i < consultType4.disputeBean.extend.reject_pic.size(); i++) {
                    String useImageUrl = consultType4.disputeBean.extend.reject_pic.get(i);
                    imagePicMap.put(useImageUrl, i);
                    addImageToFloatLayout(rejectFloatLayout, useImageUrl, consultType4.disputeBean.extend.reject_pic, imagePicMap);
                }
                break;
            case ConsultMultiBean.TYPE_DISPUTE_TYPE_5:
                ConsultDetailBean.ConsultType5 consultType5 = (ConsultDetailBean.ConsultType5) item;
                break;
            case ConsultMultiBean.TYPE_DISPUTE_TYPE_6:
                ConsultDetailBean.ConsultType6 consultType6 = (ConsultDetailBean.ConsultType6) item;
                helper.setText(R.id.tv_value_1, consultType6.disputeBean.extend.msg);
                break;
            case ConsultMultiBean.TYPE_DISPUTE_TYPE_7:
                ConsultDetailBean.ConsultType7 consultType7 = (ConsultDetailBean.ConsultType7) item;
                helper.setText(R.id.tv_value_1, consultType7.disputeBean.extend.msg);
                break;
            case ConsultMultiBean.TYPE_DISPUTE_TYPE_8:
                break;
            case ConsultMultiBean.TYPE_DISPUTE_TYPE_11:
                ConsultDetailBean.ConsultType11 consultType11 = (ConsultDetailBean.ConsultType11)item;
                helper.setText(R.id.tv_value_1, consultType11.disputeBean.extend.express_company);
                helper.setText(R.id.tv_value_2, consultType11.disputeBean.extend.express_number);
                helper.setText(R.id.tv_value_3, consultType11.disputeBean.extend.express_desc);
                // Unlike types 1 and 4, the float layout is looked up before the empty check, but
                // it is only cleared and filled when express_pic has entries.
                QMUIFloatLayout expressPicFloatLayout = helper.getView(R.id.qfl_float_layout);

                if (null == consultType11.disputeBean.extend.express_pic || consultType11.disputeBean.extend.express_pic.size() == 0) {
                    helper.setVisible(R.id.ll_image_layout, false);
                    break;
                }
                helper.setVisible(R.id.ll_image_layout, true);
                Map<String, Integer> expressPicMap = new HashMap<>();
                expressPicFloatLayout.removeAllViews();
                for (int i = 0; i < consultType11.disputeBean.extend.express_pic.size(); i++) {
                    String useImageUrl = consultType11.disputeBean.extend.express_pic.get(i);
                    expressPicMap.put(useImageUrl, i);
                    addImageToFloatLayout(expressPicFloatLayout, useImageUrl, consultType11.disputeBean.extend.express_pic, expressPicMap);
                }
                break;
            case ConsultMultiBean.TYPE_DISPUTE_TYPE_14:
                /* 取消申诉 */
                break;
        }
    }

    /**
     * Inflates one thumbnail view, loads url into it and appends it as a 96 dp square at the end
     * of floatLayout, so thumbnails appear in list order. The click listener captures the shared
     * list and map rather than an index. When tapped it unboxes positionMap.get(url), which relies
     * on the caller having already put url into the map.
     */
    private void addImageToFloatLayout(QMUIFloatLayout floatLayout, final String url, final List<String> imageUrlList, final Map<String, Integer> positionMap) {
        View view = View.inflate(mContext, R.layout.item_image_layout, null);
        ImageView imageView = view.findViewById(R.id.iv_goods_image);
        GlideUtil.loadImageView(mContext, url, imageView);
        // QMUIDisplayHelper converts 96 dp to pixels for the current screen density; at a density
        // of 3 this gives 288 px.
        int widthAndHeight = QMUIDisplayHelper.dpToPx(96);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(widthAndHeight, widthAndHeight);
        floatLayout.addView(view, floatLayout.getChildCount(), layoutParams);
        imageView.setOnClickListener(new CustomClickListener() {
            @Override
            public void onSingleClick() {
                gotoImageBrowserActivity(imageUrlList, positionMap.get(url));
            }
        });
    }

    /**
     * Publishes the list and start index as a sticky event. EventBus keeps it as the latest event
     * of that type, so a subscriber that registers after the post still receives it. Posting
     * before startActivity ensures the event already exists by the time the new screen is
     * launched.
     */
    private void gotoImageBrowserActivity(List<String> imageUrlLis, int position) {
        EventImageBrowserListBean bean = new EventImageBrowserListBean();
        bean.imageUrlLis = imageUrlLis;
        bean.position = position;
        EventBus.getDefault().postSticky(bean);
        Intent intent = new Intent(mContext, ImageBrowseActivity.class);
        mContext.startActivity(intent);
    }
}
