/*
 * Binds the home list's mixed items to rows, where supplier cards and countdown rows each get the
 * layout registered in the constructor. A supplier card shows avatar, name, city, a follow toggle,
 * a title chosen by group type, and a goods grid built by hand inside a FlexboxLayout. Taps open
 * the shop page, the goods detail or the group page. A countdown row starts a CountDownView from
 * the item's end time. A follow tap sends the request, flips the item's flag and rebinds that row.
 */
package com.pelvizo.luckgo.modules.home.ui;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.qmuiteam.qmui.util.QMUISpanHelper;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.constant.Constants;
import com.pelvizo.luckgo.modules.common.CommonBussiness;
import com.pelvizo.luckgo.modules.goods.ui.GoodsDetailActivity;
import com.pelvizo.luckgo.modules.group.ui.GoodsGroupActivity;
import com.pelvizo.luckgo.modules.home.bean.HomeEndTimeBean;
import com.pelvizo.luckgo.modules.home.bean.HomeMultiBean;
import com.pelvizo.luckgo.modules.home.bean.HomeResponseBean;
import com.pelvizo.luckgo.modules.shop.ui.ShopHomeActivity;
import com.pelvizo.luckgo.utils.CustomClickListener;
import com.pelvizo.luckgo.utils.GlideUtil;
import com.pelvizo.luckgo.widget.CountDownView;
import com.vondear.rxtool.RxDeviceTool;

import java.util.List;

public class HomeAdapter extends BaseMultiItemQuickAdapter<HomeMultiBean, BaseViewHolder> {

  // 屏幕宽度
  private int screenWidth;

  HomeAdapter(Context context, @Nullable List<HomeMultiBean> data) {
    super(data);

    // Read once here; every goods image is sized from this width.
    screenWidth = RxDeviceTool.getScreenWidth(context);

    // 添加不同类型的布局
    addItemType(HomeMultiBean.TYPE_SUPPLY_INFO, R.layout.item_home_supply_info_layout);
    // Maps each item-type code to its row layout; convert switches on the same codes to decide how
    // to fill the row.
    addItemType(HomeMultiBean.TYPE_END_TIME, R.layout.layout_home_end_time_item);
  }

  /**
   * 转发到商家首页
   */
  private void forwardShopHomeActivity(String supplyId, String supplyTitle) {
    // The extras use plain string keys, so any receiving screen must read the same literals.
    Intent intent = new Intent(mContext, ShopHomeActivity.class);
    intent.putExtra("intent_extra_shop_supply_id", supplyId);
    intent.putExtra("intent_extra_shop_supply_title", supplyTitle);
    ActivityUtils.startActivity(intent);
  }

  /**
   * Rows are recycled, so each branch sets every view it touches on every bind; for example, the
   * follow button gets its full styling in both the followed and the unfollowed state.
   */
  @Override protected void convert(BaseViewHolder helper, final HomeMultiBean item) {
    // 不同类型，加载不同布局
    switch (helper.getItemViewType()) {

      // 加载商家基本信息
      case HomeMultiBean.TYPE_SUPPLY_INFO:
        // The cast relies on TYPE_SUPPLY_INFO items being ListBean, which is the only class here
        // that returns that type.
        final HomeResponseBean.GroupListBean.ListBean supplyBean =
            (HomeResponseBean.GroupListBean.ListBean) item;

        ImageView mIvAvatar = helper.getView(R.id.iv_avatar);
        GlideUtil.loadCircleImg(mIvAvatar.getContext(), supplyBean.supply_avatar, mIvAvatar);

        // 商家名称
        helper.setText(R.id.tv_name, supplyBean.supply_title);
        // 商家城市
        helper.setText(R.id.tv_city, supplyBean.supply_city);

        // A new listener replaces the old one on each bind and captures this bind's supplyBean, so
        // a recycled row opens the shop it currently shows.
        helper.getView(R.id.ll_supply_layout).setOnClickListener(new CustomClickListener() {
          @Override public void onSingleClick() {
            forwardShopHomeActivity(supplyBean.supply_id, supplyBean.supply_title);
          }
        });

        // 关注
        final TextView mFollowBtn = helper.getView(R.id.btn_follow);
        // 是否已关注
        if (supplyBean.follow) {
          mFollowBtn.setText(mContext.getString(R.string.text_has_follow));
          mFollowBtn.setBackground(
              mContext.getResources().getDrawable(R.drawable.shape_round_grey_bored_12));
          mFollowBtn.setTextColor(mContext.getResources().getColor(R.color.app_color_gray_88));
        } else {
          mFollowBtn.setText(mContext.getString(R.string.text_do_follow));
          mFollowBtn.setBackground(
              mContext.getResources().getDrawable(R.drawable.shape_round_red_bored_12));
          mFollowBtn.setTextColor(mContext.getResources().getColor(R.color.app_color_red));
        }

        // The request is chosen from the flag as it stands at tap time, before the flip below: if
        // follow is true, the unfollow request is sent.
        mFollowBtn.setOnClickListener(view -> {
          if (supplyBean.follow) {
            // 取消关注
            CommonBussiness.sendUnFollowRequest(supplyBean.supply_id);
          } else {
            // 添加关注
            CommonBussiness.sendFollowRequest(supplyBean.supply_id);
          }

          // 状态取反
          supplyBean.follow = !supplyBean.follow;
          // The flag flips at once, without waiting for the request's outcome. Rebinding the row
          // at its current layout position restyles the button from the new value.
          notifyItemChanged(helper.getLayoutPosition(), 1);
        });

        // 设置标题
        if (supplyBean.group_type.equals("10")) {
          // 抽奖团
          helper.setText(R.id.tv_title, QMUISpanHelper.generateSideIconText(true,
              ConvertUtils.dp2px(4), supplyBean.lottery_title,
              mContext.getResources().getDrawable(R.mipmap.ic_group_title_drawable)));
        } else {
          // Non-"10" title: group_desc when it is not empty; otherwise the group-buy template
          // filled with deduct_number_limit, user_deduct and member_deduct, in that order.
          String tempStr;
          if (!TextUtils.isEmpty(supplyBean.group_desc)) {
            tempStr = supplyBean.group_desc;
          } else {
            tempStr = String.format(mContext.getResources()
                    .getString(R.string.text_group_buy_description), supplyBean.deduct_number_limit,
                supplyBean.user_deduct, supplyBean.member_deduct);
          }
          helper.setText(R.id.tv_title, QMUISpanHelper.generateSideIconText(true,
              ConvertUtils.dp2px(4), tempStr,
              mContext.getResources().getDrawable(R.mipmap.ic_group_flag)));
        }

        // Old goods views are removed before the early exit below, so a recycled card never keeps
        // another supplier's goods. That break skips only the grid, because the rest of the card
        // is already bound.
        FlexboxLayout mFlexboxLayout = helper.getView(R.id.fl_container);
        // 添加商品
        mFlexboxLayout.removeAllViews();
        if (supplyBean.goods_list == null || supplyBean.goods_list.size() == 0) {
          break;
        }
        for (HomeResponseBean.GroupListBean.ListBean.GoodsListBean goodsBean : supplyBean.goods_list) {
          // Inflated with a null parent, so the item layout's own root layout params are not
          // applied here; the image's params are cast to LinearLayout ones, so its parent in that
          // layout must be a LinearLayout.
          View view = mLayoutInflater.inflate(R.layout.item_home_list_item_goods, null);

          // 图片
          ImageView imageView = view.findViewById(R.id.iv_goods_image);
          // Each image is a square with a side of (screenWidth - 48dp) / 2. For example, a 1080px
          // screen at 3x density gives (1080 - 144) / 2 = 468px.
          LinearLayout.LayoutParams mTempGoodsImgLps =
              (LinearLayout.LayoutParams) imageView.getLayoutParams();
          // 正方形
          mTempGoodsImgLps.width = (screenWidth - ConvertUtils.dp2px(48)) / 2;
          mTempGoodsImgLps.height = (screenWidth - ConvertUtils.dp2px(48)) / 2;

          // Only the first picture is shown.
          GlideUtil.loadImageView(mContext, goodsBean.goods_pics.get(0).url, imageView);

          // 设置商品名称
          ((TextView) view.findViewById(R.id.tv_goods_name)).setText(goodsBean.goods_title);
          // 设置价格
          ((TextView) view.findViewById(R.id.tv_price)).setText(
              String.format(mContext.getString(R.string.text_price), goodsBean.min_price));

          // 点击事件
          view.findViewById(R.id.ll_content_layout).setOnClickListener(new CustomClickListener() {
            @Override public void onSingleClick() {
              // Group type "10" opens the goods detail by goods_id; any other type opens the group
              // page by group_id.
              if (goodsBean.group_type.equals("10")) {
                // 商品详情
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                intent.putExtra("params_intent_extra_goods_id", goodsBean.goods_id);
                ActivityUtils.startActivity(intent);
              } else {
                // 参团商品
                Intent intent = new Intent(mContext, GoodsGroupActivity.class);
                intent.putExtra("params_intent_extra_group_id",
                    goodsBean.group_id);
                ActivityUtils.startActivity(intent);
              }
            }
          });
          mFlexboxLayout.addView(view);
        }
        break;

      case HomeMultiBean.TYPE_END_TIME:
        // 加载倒计时数据
        HomeEndTimeBean endTimeBean = (HomeEndTimeBean) item;

        CountDownView mCountDownView = helper.getView(R.id.cdv_count_down);
        // endTime is parsed as a decimal long and multiplied by Constants.TIME_UNIT before the
        // countdown starts; a non-numeric value throws NumberFormatException.
        mCountDownView.initCountDown(Long.parseLong(endTimeBean.endTime) * Constants.TIME_UNIT);
        break;
    }
  }
}
