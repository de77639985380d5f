/*
 * Binds a mixed shop page list in which each row type has its own layout and its own ShopIndexBean
 * subtype. The constructor registers the type-to-layout pairs, and convert switches on the
 * holder's view type, casts the item to the matching bean and fills the row. Goods rows open
 * GoodsDetailActivity with a goods id or GoodsGroupActivity with a group id. The supply row sends
 * follow or unfollow requests and then rebinds itself. Every view lookup, resource read, image
 * load and activity start goes through the Context passed to the constructor.
 */
package com.pelvizo.luckgo.modules.shop.ui;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.jakewharton.rxbinding2.view.RxView;
import com.qmuiteam.qmui.util.QMUISpanHelper;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.constant.Constants;
import com.pelvizo.luckgo.modules.common.CommonBussiness;
import com.pelvizo.luckgo.modules.goods.ui.GoodsDetailActivity;
import com.pelvizo.luckgo.modules.group.ui.GoodsGroupActivity;
import com.pelvizo.luckgo.modules.shop.bean.ShopIndexBean;
import com.pelvizo.luckgo.modules.shop.bean.ShopMultiBean;
import com.pelvizo.luckgo.utils.CustomClickListener;
import com.pelvizo.luckgo.utils.GlideUtil;
import com.pelvizo.luckgo.widget.CountDownView;
import com.vondear.rxtool.RxDeviceTool;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Each item's view type must agree with its bean class, because convert casts on the view type
 * alone and a mismatch throws ClassCastException.
 */
public class ShopRecyclerViewAdapter extends BaseMultiItemQuickAdapter<ShopMultiBean, BaseViewHolder> {

    /**
     * Kept from the constructor; every image load, resource lookup and startActivity in the
     * binding code goes through it.
     */
    private Context          mContext;

    public ShopRecyclerViewAdapter(Context context, @Nullable List<ShopMultiBean> data) {
        super(data);
        mContext = context;
        // item types: 5 common module title, 6 description text, 0 supply info, 1 shop module title,
        // 2 shop list item, 3 batch list item, 4 common list item
        addItemType(ShopMultiBean.TYPE_COMMON_MODULE_TITLE_ITEM, R.layout.layout_module_function_title_grey_item);
        addItemType(ShopMultiBean.TYPE_DESCRIPTION_TEXT_ITEM,R.layout.layout_description_text_item);
        addItemType(ShopMultiBean.TYPE_SHOP_SUPPLY_ITEM, R.layout.item_supply_info_layout);
        addItemType(ShopMultiBean.TYPE_SHOP_MODULE_TITLE_ITEM, R.layout.layout_shop_module_title_item);
        addItemType(ShopMultiBean.TYPE_SHOP_LOTTERY_GOODS_ITEM, R.layout.item_shop_list_item_layout);
        // Group goods and common goods share one layout whose fl_container flexbox is filled in
        // code. The two types differ only in the bean they carry and the child views convert
        // inflates into it.
        addItemType(ShopMultiBean.TYPE_SHOP_GROUP_GOODS_ITEM, R.layout.layout_shop_recycler_view_common_goods_item);
        addItemType(ShopMultiBean.TYPE_SHOP_COMMON_GOODS_ITEM, R.layout.layout_shop_recycler_view_common_goods_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopMultiBean item) {
        // A view type with no case here leaves the row as inflated, with no data set.
        switch (helper.getItemViewType()){
            case ShopMultiBean.TYPE_COMMON_MODULE_TITLE_ITEM:
                ShopIndexBean.CommonModuleTitleBean commonModuleTitleBean = (ShopIndexBean.CommonModuleTitleBean) item;
                helper.setText(R.id.tv_module_title,commonModuleTitleBean.title);
                break;
            case ShopMultiBean.TYPE_SHOP_MODULE_TITLE_ITEM:
                ShopIndexBean.ShopModuleTitleBean shopModuleTitleBean = (ShopIndexBean.ShopModuleTitleBean) item;
                helper.setText(R.id.tv_module_title,shopModuleTitleBean.title);
                CountDownView cdvCountDownView = helper.getView(R.id.cdv_count_down_view);
                // remainTime is treated as seconds and scaled to milliseconds; the long TIME_UNIT
                // makes the product a long, so a large value cannot overflow int, e.g. 3600
                // becomes 3600000 ms.
                cdvCountDownView.initCountDown(shopModuleTitleBean.remainTime*Constants.TIME_UNIT);
                // The finish listener is empty, so the title row stays as it is when the countdown
                // reaches zero.
                cdvCountDownView.setCountDownTimeFinishListener(new CountDownView.OnCountDownTimeFinishListener() {
                    @Override
                    public void onCountDownTimeFinish() {

                    }
                });
                break;
            case ShopMultiBean.TYPE_SHOP_LOTTERY_GOODS_ITEM:
                ShopIndexBean.GroupGoodsListBean groupGoodsListBean = (ShopIndexBean.GroupGoodsListBean) item;
                // Only the first picture is shown, so goods_pics must hold at least one entry or
                // get(0) throws.
                GlideUtil.loadImageView(mContext,groupGoodsListBean.goods_pics.get(0).url
                        ,helper.getView(R.id.iv_goods_image));
                helper.<TextView>getView(R.id.tv_shop_goods_title).setText(groupGoodsListBean.goods_title);
                helper.<TextView>getView(R.id.tv_goods_price).setText(String.format(mContext.getResources().getString(R.string.text_price),
                        groupGoodsListBean.min_price));
                // Both the jump button and the whole row open the same detail page. throttleFirst
                // passes the first click and drops further clicks on that view for one second, so
                // a double tap starts the activity once.
                RxView.clicks(helper.getView(R.id.btn_jump))
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(o -> forwardGoodsDetailActivity(groupGoodsListBean.goods_id));
                RxView.clicks(helper.getView(R.id.ll_item_layout))
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(o -> forwardGoodsDetailActivity(groupGoodsListBean.goods_id));
                break;
            case ShopMultiBean.TYPE_SHOP_SUPPLY_ITEM:
                ShopIndexBean.SupplyBean supplyBean = (ShopIndexBean.SupplyBean) item;
                ImageView ivAvatar = helper.getView(R.id.iv_avatar);
                GlideUtil.loadCircleImg(mContext, supplyBean.supply_avatar, ivAvatar);
                helper.setText(R.id.tv_name,supplyBean.supply_title);
                helper.setText(R.id.tv_city,supplyBean.supply_city);
                TextView btnFollow = helper.getView(R.id.btn_follow);
                // The button's text, background and color depend only on follow_status, so
                // rebinding after a toggle is what switches the style.
                if (supplyBean.follow_status) {
                    btnFollow.setText(mContext.getString(R.string.text_has_follow));
                    btnFollow.setBackground(mContext.getResources().getDrawable(R.drawable.shape_round_grey_bored_12));
                    btnFollow.setTextColor(mContext.getResources().getColor(R.color.app_color_gray_88));
                } else {
                    btnFollow.setText(mContext.getString(R.string.text_do_follow));
                    btnFollow.setBackground(mContext.getResources().getDrawable(R.drawable.shape_round_red_bored_12));
                    btnFollow.setTextColor(mContext.getResources().getColor(R.color.app_color_red));
                }
                // follow_status is read at click time, not at bind time, so the request always
                // matches the current state. The flag flips right after the CommonBussiness call
                // returns, and notifyItemChanged with payload 1 binds this row again so the button
                // takes the other style.
                btnFollow.setOnClickListener(v -> {
                    if (supplyBean.follow_status) {
                        CommonBussiness.sendUnFollowRequest(supplyBean.id);
                    } else {
                        CommonBussiness.sendFollowRequest(supplyBean.id);
                    }
                    supplyBean.follow_status = !supplyBean.follow_status;
                    // getLayoutPosition is read at click time, so the refresh targets the row's
                    // current position even if items moved since it was bound.
                    notifyItemChanged(helper.getLayoutPosition(), 1);
                });
                break;
            case ShopMultiBean.TYPE_SHOP_GROUP_GOODS_ITEM:
                ShopIndexBean.BatchGroupInfoBean batchGoodsBean = (ShopIndexBean.BatchGroupInfoBean) item;
                FlexboxLayout flContainer = helper.getView(R.id.fl_container);
                // Holders are recycled, so children added for a previous item are cleared first.
                // Without this, a reused row would show the old goods plus the new ones.
                flContainer.removeAllViews();
                // A null or empty batch_group_goods_list leaves the container empty.
                if (batchGoodsBean.batch_group_goods_list != null && batchGoodsBean.batch_group_goods_list.size() > 0) {
                    for (ShopIndexBean.BatchGroupGoodsListBean goodsListBean : batchGoodsBean.batch_group_goods_list){
                        View view = mLayoutInflater.inflate(R.layout.item_home_list_item_goods,null);
                        // The image's parent in item_home_list_item_goods must be a LinearLayout,
                        // since its layout params are cast to LinearLayout.LayoutParams.
                        ImageView ivGoodsImage = view.findViewById(R.id.iv_goods_image);
                        //获取当前view的布局参数
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivGoodsImage.getLayoutParams();
                        //设置宽高
                        params.width = (RxDeviceTool.getScreenWidth(ivGoodsImage.getContext())
                                - ConvertUtils.dp2px(48)) / 2;
                        // Height equals width, so each image is square and two fit side by side.
                        // The screen width minus 48 dp is halved with integer division: a 1080 px
                        // screen at density 3 gives (1080 - 144) / 2 = 468 px.
                        params.height = (RxDeviceTool.getScreenWidth(ivGoodsImage.getContext())
                                - ConvertUtils.dp2px(48)) / 2;
                        GlideUtil.loadImageView(mContext,goodsListBean.goods_pics.get(0).url,
                                ivGoodsImage);
                        ((TextView)view.findViewById(R.id.tv_goods_name)).setText(goodsListBean.goods_title);
                        ((TextView)view.findViewById(R.id.tv_price)).setText(String.format(mContext.getResources()
                                .getString(R.string.text_price),goodsListBean.min_price));
                        // Only the image opens the group page, carrying group_id under
                        // params_intent_extra_group_id; the name and price views get no click
                        // handler here.
                        ivGoodsImage.setOnClickListener(new CustomClickListener() {
                            @Override
                            public void onSingleClick() {
                                Intent intent = new Intent(mContext, GoodsGroupActivity.class);
                                intent.putExtra("params_intent_extra_group_id",goodsListBean.group_id);
                                mContext.startActivity(intent);
                            }
                        });
                        flContainer.addView(view);
                    }

                }
                break;
            case ShopMultiBean.TYPE_SHOP_COMMON_GOODS_ITEM:
                ShopIndexBean.AllGoodsBean allGoodsBean = (ShopIndexBean.AllGoodsBean) item;
                FlexboxLayout flCommonContainer = helper.getView(R.id.fl_container);
                flCommonContainer.removeAllViews();
                // The check guards the bean only. goods_list is iterated directly, so it must be
                // non-null, and each goods_pics must be non-empty.
                if (allGoodsBean != null){
                        for (ShopIndexBean.CommonGoodsBean goodsBean :allGoodsBean.goods_list){
                            // Each product view is inflated without a parent, sized to the same
                            // square as in the group case, and added to the flexbox.
                            View view = mLayoutInflater.inflate(R.layout.item_shop_recycler_view_item,null);
                            ImageView ivProductImage = view.findViewById(R.id.iv_product_image);
                            //获取当前view的布局参数
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivProductImage.getLayoutParams();
                            //设置宽高
                            params.width = (RxDeviceTool.getScreenWidth(ivProductImage.getContext()) -
                                            ConvertUtils.dp2px(48)) / 2;
                            params.height = (RxDeviceTool.getScreenWidth(ivProductImage.getContext())
                                            - ConvertUtils.dp2px(48)) / 2;
                            GlideUtil.loadImageView(mContext,goodsBean.goods_pics.get(0).url,
                                    ivProductImage);
                            ((TextView)view.findViewById(R.id.tv_product_name)).setText(goodsBean.goods_title);
                            ((TextView)view.findViewById(R.id.tv_product_price)).setText(String.format(mContext.getResources()
                                    .getString(R.string.text_price),goodsBean.min_price));
                            ((TextView)view.findViewById(R.id.tv_product_sell_count)).setText(String.format(mContext.getResources()
                                    .getString(R.string.text_sell_count),goodsBean.number_sales));
                            ((LinearLayout)view.findViewById(R.id.ll_content_layout))
                                    .setOnClickListener(new CustomClickListener() {

                                // Tapping anywhere in the product's content layout opens the
                                // detail page with the goods id, under the same extra key
                                // forwardGoodsDetailActivity uses.
                                @Override
                                public void onSingleClick() {
                                    Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                                    intent.putExtra("params_intent_extra_goods_id",goodsBean.id);
                                    mContext.startActivity(intent);
                                }
                            });
                            flCommonContainer.addView(view);
                        }

                }
                break;
            case ShopMultiBean.TYPE_DESCRIPTION_TEXT_ITEM:
                ShopIndexBean.DescriptionTextBean descriptionTextBean = (ShopIndexBean.DescriptionTextBean) item;
                // When group_type is "10", an empty description shows an empty string, and a
                // non-empty one is shown with ic_group_title_drawable beside it and a 4 dp gap.
                // Any other group_type always uses ic_group_flag, even for an empty description.
                // group_type must be non-null, because equals is called on it.
                helper.setText(R.id.tv_description_text,descriptionTextBean.group_type.equals("10") ?
                        !TextUtils.isEmpty(descriptionTextBean.description) ?  QMUISpanHelper.generateSideIconText(true,
                                ConvertUtils.dp2px(4),descriptionTextBean.description,
                                mContext.getResources().getDrawable(R.mipmap.ic_group_title_drawable)) : "" :
                                QMUISpanHelper.generateSideIconText(true,
                                ConvertUtils.dp2px(4),descriptionTextBean.description,
                                mContext.getResources().getDrawable(R.mipmap.ic_group_flag)));
                break;
        }
    }

    /**
     * Shared by both click streams of the lottery goods row. The goods id travels under
     * params_intent_extra_goods_id, the same key the common goods rows use.
     */
    private void forwardGoodsDetailActivity(String goodsId) {
        Intent intent = new Intent(mContext,GoodsDetailActivity.class);
        intent.putExtra("params_intent_extra_goods_id",goodsId);
        mContext.startActivity(intent);
    }
}
