/*
 * Binds a mixed list of detail rows to views by type: header, module title, address and
 * friend-helper rows each get their own layout. The constructor registers the type-to-layout
 * mapping. convert then casts each item to the bean class for its view type, so an item's reported
 * type must match its runtime class, or the cast throws ClassCastException. Header rows take
 * nothing from the item.
 */
package com.pelvizo.luckgo.modules.luckcard.ui;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.modules.luckcard.bean.LuckCardDetailBean;
import com.pelvizo.luckgo.modules.luckcard.bean.LuckCardMultiBean;
import com.pelvizo.luckgo.utils.GlideUtil;
import com.pelvizo.luckgo.widget.CountDownView;
import com.pelvizo.luckgo.widget.progressbar.ImageTextProgressBar;

import java.util.List;

/**
 * 红包详情列表
 */

public class LuckCardDetailAdapter extends BaseMultiItemQuickAdapter<LuckCardMultiBean, BaseViewHolder> {

    public LuckCardDetailAdapter(@Nullable List<LuckCardMultiBean> data) {
        super(data);

        // 0:头部;3:模块标题;1:地址;2:好友助力
        addItemType(LuckCardMultiBean.TYPE_LUCK_HEADER_ITEM, R.layout.layout_prize_header_item);
        addItemType(LuckCardMultiBean.TYPE_LUCK_MODULE_TITLE_ITEM, R.layout.layout_prize_module_title_item);
        addItemType(LuckCardMultiBean.TYPE_LUCK_ADDRESS_ITEM, R.layout.layout_address_item);
        // Every type that convert handles must be registered here, or the library has no layout to
        // inflate for it.
        addItemType(LuckCardMultiBean.TYPE_LUCK_USER_HELPER_ITEM, R.layout.layout_friend_helper_item);


    }

    @Override
    protected void convert(BaseViewHolder holder, LuckCardMultiBean item) {

        // The view type comes from the item's getItemType through the multi-item adapter, so a
        // row's type and its item's class are decided in one place.
        switch (holder.getItemViewType()) {
            case LuckCardMultiBean.TYPE_LUCK_MODULE_TITLE_ITEM:
                LuckCardDetailBean.ModuleTitleBean titleBean = (LuckCardDetailBean.ModuleTitleBean) item;
                holder.setText(R.id.tv_module_title, titleBean.title);
                break;
            case LuckCardMultiBean.TYPE_LUCK_ADDRESS_ITEM:
                LuckCardDetailBean.UserAddressBean userAddressBean = (LuckCardDetailBean.UserAddressBean) item;

                TextView tvNameAndPhone = holder.getView(R.id.tv_name_and_phone);
                // Name and phone are joined with two spaces. A null field shows as the text
                // "null".
                tvNameAndPhone.setText(userAddressBean.address_name + "  " + userAddressBean.address_phone);

                TextView tvAddressDetail = holder.getView(R.id.tv_address_detail);
                // The four address parts are joined with single spaces, from province down to
                // street, for example "重庆市 重庆市 巴南区 …".
                tvAddressDetail.setText(userAddressBean.address_province + " " + userAddressBean.address_city + " " + userAddressBean.address_county + " " + userAddressBean.address_address);

                break;
            case LuckCardMultiBean.TYPE_LUCK_USER_HELPER_ITEM:
                LuckCardDetailBean.UserTaskLogBean logBean = (LuckCardDetailBean.UserTaskLogBean) item;

                ImageView ivHelperImage = holder.getView(R.id.iv_helper_image);
                GlideUtil.loadCircleImg(mContext,logBean.wx_avatar,ivHelperImage);

                holder.setText(R.id.tv_helper_name,logBean.wx_nickname);

                // The string resource is a format pattern. award_money, such as "1.23", fills its
                // placeholder.
                holder.setText(R.id.tv_money,String.format(mContext.getResources().getString(R.string.text_friend_help_count),logBean.award_money));
                break;
            case LuckCardMultiBean.TYPE_LUCK_HEADER_ITEM:

                CountDownView messageListRedPacketCountDown = holder.getView(R.id.cdv_count_down);
                // The countdown ends 12345678 ms, about 3.4 hours, after each bind, so rebinding
                // the header restarts it.
                messageListRedPacketCountDown.initCountDown(System.currentTimeMillis()+12345678L);

                TextView tvPprizeInvalid = holder.getView(R.id.tv_prize_invalid);

                ImageView ivPrizeImage = holder.getView(R.id.iv_prize_image);

                GlideUtil.loadCircleImg(mContext,"",ivPrizeImage);

                holder.setText(R.id.tv_prize_title,"宝马一辆");

                ImageTextProgressBar imageTextProgressBar = holder.getView(R.id.pb_helper_progress);

                break;

        }

    }

}
