/*
 * Renders a group-buy page from one mixed list of supplier, group-info and goods rows, picking
 * each row's layout from the item's getItemType. convert casts each item by its row's view type
 * and binds it. Supplier rows open the shop home page and toggle follow state, and the info row
 * shows a description behind a flag icon. Goods rows show the first picture, title and price.
 * Image and goods-info taps go to the host through OnHandleClickListener, which must be set before
 * those taps happen. Each click stream passes the first tap and drops further taps for one second.
 */
package com.pelvizo.luckgo.modules.group.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding2.view.RxView;
import com.qmuiteam.qmui.util.QMUISpanHelper;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.modules.common.CommonBussiness;
import com.pelvizo.luckgo.modules.group.bean.GroupMultiBean;
import com.pelvizo.luckgo.modules.group.bean.GroupResponseBean;
import com.pelvizo.luckgo.modules.shop.ui.ShopHomeActivity;
import com.pelvizo.luckgo.utils.GlideUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class GoodsGroupAdapter extends BaseMultiItemQuickAdapter<GroupMultiBean, BaseViewHolder> {

    public void setHandleClickListener(OnHandleClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Set by the host and read only inside the goods-row click handlers.
     */
    private OnHandleClickListener clickListener;

    /**
     * onHandleSpecClick gets the row's spec TextView together with the goods item, while
     * onHandleImageClick gets only the goods id.
     */
    public interface OnHandleClickListener {
        void onHandleSpecClick(TextView specTextView, GroupResponseBean.GroupGoodsBean bean);
        void onHandleImageClick(String goodsId);
    }

    /**
     * Ties one layout to each GroupMultiBean type; the value an item returns from getItemType
     * selects its layout.
     */
    public GoodsGroupAdapter(List<GroupMultiBean> data) {
        super(data);
        addItemType(GroupMultiBean.TYPE_GROUP_SUPPLY_ITEM, R.layout.item_supply_info_layout);
        addItemType(GroupMultiBean.TYPE_GROUP_INFO_ITEM, R.layout.item_group_info_layout);
        addItemType(GroupMultiBean.TYPE_GROUP_GOODS_ITEM, R.layout.item_group_details_item);
    }

    /**
     * 跳转至商家主页
     */
    private void forwardShopHomeActivity(String supplyId, String supplyTitle) {
        // Passes the supplier id and title as string extras under two fixed keys.
        Intent intent = new Intent(mContext, ShopHomeActivity.class);
        intent.putExtra("intent_extra_shop_supply_id", supplyId);
        intent.putExtra("intent_extra_shop_supply_title", supplyTitle);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupMultiBean item) {
        // The row's view type, not a check on the item, decides the cast. Each item must therefore
        // be the bean class that reports that type.
        switch (helper.getItemViewType()) {
            case GroupMultiBean.TYPE_GROUP_SUPPLY_ITEM: {
                final GroupResponseBean.SupplyInfoBean bean = (GroupResponseBean.SupplyInfoBean) item;

                ImageView ivAvatar = helper.getView(R.id.iv_avatar);
                GlideUtil.loadCircleImg(ivAvatar.getContext(), bean.supply_avatar, ivAvatar);

                helper.setText(R.id.tv_name, bean.supply_title);
                helper.setText(R.id.tv_city, bean.supply_city);

                //跳转至商家主页
                RxView.clicks(helper.getView(R.id.ll_supply_layout))
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(aVoid -> forwardShopHomeActivity(bean.id, bean.supply_title));

                TextView followBtn = helper.getView(R.id.btn_follow);
                // Text, background and colour all follow follow_status, so rebinding after a
                // toggle redraws the button in the other state.
                if (bean.follow_status) {
                    followBtn.setText(mContext.getString(R.string.text_has_follow));
                    followBtn.setBackground(mContext.getResources().getDrawable(R.drawable.shape_round_grey_bored_12));
                    followBtn.setTextColor(mContext.getResources().getColor(R.color.app_color_gray_88));
                } else {
                    followBtn.setText(mContext.getString(R.string.text_do_follow));
                    followBtn.setBackground(mContext.getResources().getDrawable(R.drawable.shape_round_red_bored_12));
                    followBtn.setTextColor(mContext.getResources().getColor(R.color.app_color_red));
                }
                // Sends an unfollow if the supplier is followed and a follow otherwise. It then
                // flips the local flag without waiting for any reply and rebinds this row at its
                // current layout position.
                followBtn.setOnClickListener(view -> {
                    if (bean.follow_status) {
                        CommonBussiness.sendUnFollowRequest(bean.id);
                    } else {
                        CommonBussiness.sendFollowRequest(bean.id);
                    }
                    bean.follow_status = !bean.follow_status;
                    notifyItemChanged(helper.getLayoutPosition());
                });

            }
            break;
            case GroupMultiBean.TYPE_GROUP_INFO_ITEM: {
                GroupResponseBean.GroupInfoBean bean = (GroupResponseBean.GroupInfoBean) item;

                // 拼团信息
                String groupDesc = TextUtils.isEmpty(bean.group_desc) ? String.format(mContext.getResources().getString(R.string.text_group_buy_description),
                        String.valueOf(bean.deduct_number_limit),
                        bean.user_deduct,
                        bean.member_deduct) : bean.group_desc;

                // A non-empty group_desc is shown as it is; otherwise the default string is filled
                // with deduct_number_limit, user_deduct and member_deduct, in that order. The flag
                // icon is placed beside the text with a 4dp gap.
                helper.setText(R.id.tv_info, QMUISpanHelper.generateSideIconText(true,
                        ConvertUtils.dp2px(4),
                        groupDesc,
                        mContext.getResources().getDrawable(R.mipmap.ic_group_flag)));
            }
            break;
            case GroupMultiBean.TYPE_GROUP_GOODS_ITEM: {
                final GroupResponseBean.GroupGoodsBean bean = (GroupResponseBean.GroupGoodsBean) item;
                // 商品图
                ImageView ivImage = helper.getView(R.id.iv_goods_image);
                // goods_pics must be non-null and non-empty, since only its first entry is read.
                GlideUtil.loadImageView(mContext, bean.goods_pics.get(0).url, ivImage);
                RxView.clicks(ivImage)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(aVoid -> {
                            clickListener.onHandleImageClick(bean.goods_id);
                        });

                // 商品名称
                helper.setText(R.id.tv_name, bean.goods_title);
               // Not filled here; it is only handed to the host, with the goods item, when the
               // info area is tapped.
               final TextView tvGoodsSpec = helper.getView(R.id.tv_goods_spec);

                // 商品价格
                helper.setText(R.id.tv_price, String.format(mContext.getResources().getString(R.string.text_price), bean.min_price));

                TextView tvAddGroup = helper.getView(R.id.tv_add_group);
                // Both branches set background, colour and enabled state. A recycled view is
                // therefore never left disabled or grey from an earlier row.
                if (bean.isInvalid) {
                    tvAddGroup.setBackground(mContext.getResources().getDrawable(R.drawable.shape_invalid_button_bg));
                    tvAddGroup.setTextColor(mContext.getResources().getColor(R.color.app_color_gray_88));
                    tvAddGroup.setEnabled(false);
                } else {
                    tvAddGroup.setBackground(mContext.getResources().getDrawable(R.drawable.shape_spec_radio_button_red_bg));
                    tvAddGroup.setTextColor(mContext.getResources().getColor(R.color.app_color_white));
                    tvAddGroup.setEnabled(true);
                }

                LinearLayout linearLayout = helper.getView(R.id.rl_goods_info_layout);
                // The spec callback fires from the whole info area; the add button itself gets no
                // click handler here.
                RxView.clicks(linearLayout)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(aVoid -> {
                            clickListener.onHandleSpecClick(tvGoodsSpec, bean);
                        });
            }
            break;
            default:
                break;
        }
    }

    public void setGoodsTotalNumber() {
    }
}
