/*
 * Binds one supplier's group-buy entry to each list row. Each row gets a supplier header with
 * avatar, name, city and a follow toggle, a title chosen by group type, a grid of goods cards
 * built in a FlexboxLayout, and a countdown to the group's end time. Each bind runs through
 * convert, which empties the recycled row's goods grid before filling it, so a row never shows
 * goods from an earlier item. Taps leave the list: the supplier header opens the shop page, and
 * each goods card opens either a goods detail or a group screen depending on group_type.
 */
package com.pelvizo.luckgo.modules.home.ui;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.qmuiteam.qmui.util.QMUISpanHelper;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.constant.Constants;
import com.pelvizo.luckgo.modules.common.CommonBussiness;
import com.pelvizo.luckgo.modules.goods.ui.GoodsDetailActivity2;
import com.pelvizo.luckgo.modules.group.ui.GoodsGroupActivity;
import com.pelvizo.luckgo.modules.home.bean.HomeResponseBean;
import com.pelvizo.luckgo.modules.shop.ui.ShopHomeActivity;
import com.pelvizo.luckgo.utils.CustomClickListener;
import com.pelvizo.luckgo.utils.GlideUtil;
import com.pelvizo.luckgo.widget.CountDownView;
import com.vondear.rxtool.RxDeviceTool;

import java.util.List;

public class HomeListAdapter extends BaseQuickAdapter<HomeResponseBean.GroupListBean.ListBean, BaseViewHolder> {


    public HomeListAdapter(int layoutResId, @Nullable List<HomeResponseBean.GroupListBean.ListBean> data) {
        super(layoutResId, data);
    }

    /**
     * Runs on every bind of a recycled row, so text, follow styling, click listeners and the goods
     * grid are all set on each call. group_type and group_endtime must be non-null, because equals
     * and Long.parseLong are called on them directly.
     */
    @Override
    protected void convert(BaseViewHolder helper, HomeResponseBean.GroupListBean.ListBean supplyBean) {
        ImageView mImageView = helper.getView(R.id.iv_avatar);
        GlideUtil.loadCircleImg(mImageView.getContext(), supplyBean.supply_avatar, mImageView);

        helper.setText(R.id.tv_name, supplyBean.supply_title);
        helper.setText(R.id.tv_city, supplyBean.supply_city);

        LinearLayout mSupplyLayout = helper.getView(R.id.ll_supply_layout);
        // The listener captures this call's supplyBean and replaces the previous listener on each
        // bind, so a recycled row always opens the shop of the item it now shows.
        mSupplyLayout.setOnClickListener(new CustomClickListener() {
            @Override
            public void onSingleClick() {
                forwardShopHomeActivity(supplyBean.supply_id, supplyBean.supply_title);
            }
        });

        TextView mBtnFollow = helper.getView(R.id.btn_follow);
        // The button's text, background and text colour all follow the local follow flag, so they
        // change together whenever the row is rebound.
        if (supplyBean.follow) {
            mBtnFollow.setText(mContext.getString(R.string.text_has_follow));
            mBtnFollow.setBackground(mContext.getResources().getDrawable(R.drawable.shape_round_grey_bored_12));
            mBtnFollow.setTextColor(mContext.getResources().getColor(R.color.app_color_gray_88));
        } else {
            mBtnFollow.setText(mContext.getString(R.string.text_do_follow));
            mBtnFollow.setBackground(mContext.getResources().getDrawable(R.drawable.shape_round_red_bored_12));
            mBtnFollow.setTextColor(mContext.getResources().getColor(R.color.app_color_red));
        }
        mBtnFollow.setOnClickListener(v -> {
            // The request chosen reflects the state before the tap. The flag is then flipped
            // locally without waiting for a server reply, and notifyItemChanged with a payload
            // marks this row as changed so the styling above can be redrawn from the new flag.
            if (supplyBean.follow) {
                CommonBussiness.sendUnFollowRequest(supplyBean.supply_id);
            } else {
                CommonBussiness.sendFollowRequest(supplyBean.supply_id);
            }
            supplyBean.follow = !supplyBean.follow;
            notifyItemChanged(helper.getLayoutPosition(), 1);
        });

        // Group type "10" uses the lottery title with one side icon, and any other type uses a
        // description with a different icon. The same check below picks which screen a goods card
        // opens, so the two branches must stay in step.
        if (supplyBean.group_type.equals("10")) {
            helper.setText(R.id.tv_title, QMUISpanHelper.generateSideIconText(
                    true, ConvertUtils.dp2px(4), supplyBean.lottery_title, mContext.getResources().getDrawable(R.mipmap.ic_group_title_drawable)));
        } else {
            // A non-empty group_desc is shown as is. Otherwise the text is built from the
            // text_group_buy_description template, with deduct_number_limit, user_deduct and
            // member_deduct filled in that order.
            String desc = TextUtils.isEmpty(supplyBean.group_desc) ? String.format(mContext.getResources().getString(R.string.text_group_buy_description),
                    supplyBean.deduct_number_limit, supplyBean.user_deduct, supplyBean.member_deduct) : supplyBean.group_desc;
            helper.setText(R.id.tv_title, QMUISpanHelper.generateSideIconText(
                    true, ConvertUtils.dp2px(4), desc, mContext.getResources().getDrawable(R.mipmap.ic_group_flag)));
        }


        //init flexboxLayout
        FlexboxLayout mFlexboxLayout = helper.getView(R.id.fl_container);
        // Recycled rows still hold the goods cards of their previous item, so those are removed
        // before this item's cards are added; without this the grid would grow on each rebind.
        mFlexboxLayout.removeAllViews();

        // A null or empty goods_list leaves the grid empty rather than failing.
        if (supplyBean.goods_list != null && supplyBean.goods_list.size() != 0) {
            for (HomeResponseBean.GroupListBean.ListBean.GoodsListBean goodsBean : supplyBean.goods_list) {
                View itemView = mLayoutInflater.inflate(R.layout.item_home_list_item_goods, null);
                ImageView itemImageView = itemView.findViewById(R.id.iv_goods_image);

                // The cast requires the image's parent in item_home_list_item_goods to be a
                // LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemImageView.getLayoutParams();
                // Each card image is a square, half of the screen width less 48dp. For example, a
                // 1080 px wide screen at a density of 3 gives (1080 - 144) / 2 = 468 px per side,
                // so two cards fit on a line.
                layoutParams.width = (RxDeviceTool.getScreenWidth(mContext) - ConvertUtils.dp2px(48)) / 2;
                layoutParams.height = (RxDeviceTool.getScreenWidth(mContext) - ConvertUtils.dp2px(48)) / 2;
                // Only the first picture is shown, and goods_pics must hold at least one entry or
                // get(0) throws.
                GlideUtil.loadImageView(mContext, goodsBean.goods_pics.get(0).url, itemImageView);

                TextView mGoodsNameTv = itemView.findViewById(R.id.tv_goods_name);
                mGoodsNameTv.setText(goodsBean.goods_title);

                TextView mGoodsPriceTv = itemView.findViewById(R.id.tv_price);
                mGoodsPriceTv.setText(String.format(mContext.getString(R.string.text_price), goodsBean.min_price));


                LinearLayout mContentLayout = itemView.findViewById(R.id.ll_content_layout);
                mContentLayout.setOnClickListener(new CustomClickListener() {
                    @Override
                    public void onSingleClick() {
                        // Type "10" cards open the goods detail keyed by goods_id. Every other
                        // type opens the group screen keyed by group_id, matching the title branch
                        // above.
                        if (supplyBean.group_type.equals("10")) {
                            Intent intent = new Intent(mContext, GoodsDetailActivity2.class);
                            intent.putExtra("params_intent_extra_goods_id", goodsBean.goods_id);
                            ActivityUtils.startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, GoodsGroupActivity.class);
                            intent.putExtra("params_intent_extra_group_id", goodsBean.group_id);
                            ActivityUtils.startActivity(intent);
                        }

                    }
                });
                mFlexboxLayout.addView(itemView);
            }
        }

        CountDownView mCountDownView = helper.getView(R.id.cdv_count_down);
        // group_endtime is a numeric string that is scaled by Constants.TIME_UNIT before it is
        // handed to the countdown; a non-numeric value throws NumberFormatException.
        mCountDownView.initCountDown(Long.parseLong(supplyBean.group_endtime) * Constants.TIME_UNIT);
    }

    /**
     * Opens the shop page, passing the supplier id and title as string extras under these keys.
     */
    private void forwardShopHomeActivity(String supply_id, String title) {
        Intent intent = new Intent(mContext, ShopHomeActivity.class);
        intent.putExtra("intent_extra_shop_supply_id", supply_id);
        intent.putExtra("intent_extra_shop_supply_title", title);
        ActivityUtils.startActivity(intent);
    }
}
