/*
 * Renders a prize detail screen as one RecyclerView of mixed rows: a header with image, title and
 * countdown, section titles, a delivery address, and helper-friend entries. The constructor maps
 * each of four row type constants to a layout. convert then branches on the holder's view type and
 * casts the item to the matching PrizeDetailBean inner class. A row's item must therefore be of
 * the class its type promises, or the cast throws ClassCastException.
 */
package com.pelvizo.luckgo.modules.prize.ui;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.modules.prize.bean.PrizeDetailBean;
import com.pelvizo.luckgo.modules.prize.bean.PrizeDetailMultiBean;
import com.pelvizo.luckgo.utils.GlideUtil;
import com.pelvizo.luckgo.widget.CountDownView;
import com.pelvizo.luckgo.widget.progressbar.ImageTextProgressBar;

import java.util.List;

public class PrizeDetailAdapter extends BaseMultiItemQuickAdapter<PrizeDetailMultiBean, BaseViewHolder> {

    public PrizeDetailAdapter(@Nullable List<PrizeDetailMultiBean> data) {
        super(data);
        // These four type constants are the same ones convert switches on; each one selects both
        // the inflated layout and the cast applied to the item.
        addItemType(PrizeDetailMultiBean.TYPE_PRIZE_HEADER_ITEM, R.layout.layout_prize_header_item); //头部信息
        addItemType(PrizeDetailMultiBean.TYPE_PRIZE_MODULE_TITLE_ITEM, R.layout.layout_prize_module_title_item); //分类标题
        addItemType(PrizeDetailMultiBean.TYPE_PRIZE_ADDRESS_ITEM, R.layout.layout_address_item); //用户地址信息
        addItemType(PrizeDetailMultiBean.TYPE_PRIZE_USER_HELPER_ITEM, R.layout.layout_friend_helper_item); //助力好友信息
    }

    @Override
    protected void convert(BaseViewHolder helper, PrizeDetailMultiBean item) {
        // The branch follows the holder's view type, not the item's class, so each cast below
        // relies on the item having reported that type to the base adapter.
        switch (helper.getItemViewType()) {
            case PrizeDetailMultiBean.TYPE_PRIZE_HEADER_ITEM:
                PrizeDetailBean.AwardInfoBean headerBean = (PrizeDetailBean.AwardInfoBean) item;
                CountDownView downView = helper.getView(R.id.cdv_count_down);
                // The countdown end is computed from the moment of binding plus a fixed offset, so
                // it starts over each time the header row is rebound.
                downView.initCountDown(System.currentTimeMillis() + 12345679);
                TextView invalidFlagView = helper.getView(R.id.tv_prize_invalid);
                ImageView mImageView = helper.getView(R.id.iv_prize_image);
                // The award image is shown cropped to a circle through GlideUtil.
                GlideUtil.loadCircleImg(mContext, headerBean.award_img, mImageView);
                helper.setText(R.id.tv_prize_title, headerBean.award_name);
                ImageTextProgressBar progressBar = helper.getView(R.id.pb_helper_progress);
                break;
            case PrizeDetailMultiBean.TYPE_PRIZE_MODULE_TITLE_ITEM:
                PrizeDetailBean.ModuleTitleBean moduleTitleBean = (PrizeDetailBean.ModuleTitleBean) item;
                helper.setText(R.id.tv_module_title, moduleTitleBean.title);
                break;
            case PrizeDetailMultiBean.TYPE_PRIZE_ADDRESS_ITEM:
                PrizeDetailBean.UserAddressBean addressBean = (PrizeDetailBean.UserAddressBean) item;
                TextView nameAndPhoneTv = helper.getView(R.id.tv_name_and_phone);
                // Name and phone are joined with two spaces; a null field appears as the text
                // "null" because Java string concatenation converts it that way.
                nameAndPhoneTv.setText(addressBean.address_name + "  " + addressBean.address_phone);
                TextView addressDetailTv = helper.getView(R.id.tv_address_detail);
                // Province, city, county and street address are joined with single spaces, so the
                // parts "A", "B", "C", "D" produce "A B C D".
                addressDetailTv.setText(addressBean.address_province + " " + addressBean.address_city + " " + addressBean.address_county + " " + addressBean.address_address);
                break;
            case PrizeDetailMultiBean.TYPE_PRIZE_USER_HELPER_ITEM:
                PrizeDetailBean.UserTaskLogBean taskBean = (PrizeDetailBean.UserTaskLogBean) item;
                ImageView helperImage = helper.getView(R.id.iv_helper_image);
                GlideUtil.loadCircleImg(mContext, taskBean.wx_avatar, helperImage);
                helper.setText(R.id.tv_helper_name, taskBean.wx_nickname);
                // The string resource is used as a format pattern, and this helper's award_money
                // fills its placeholder.
                helper.setText(R.id.tv_money, String.format(mContext.getResources().getString(R.string.text_friend_help_count), taskBean.award_money));
                break;
            // Any other view type binds nothing.
            default:
                break;
        }

    }

}
