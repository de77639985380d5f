/*
 * Binds a mixed list of lottery detail rows into a RecyclerView. The constructor maps each
 * LotteryMultiBean item type to its own layout, and convert picks a branch from the holder's view
 * type, then casts the item to the matching LotteryBean class to fill that layout. Order rows
 * inflate one child view per ordered goods into a container. Winner rows draw three poker cards
 * through PokerUtils. The draw row hands its button and result views to a ClickHandlerListener so
 * the host screen can run the draw.
 */
package com.pelvizo.luckgo.modules.lottery.ui;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.constant.Constants;
import com.pelvizo.luckgo.modules.lottery.bean.LotteryBean;
import com.pelvizo.luckgo.modules.lottery.bean.LotteryMultiBean;
import com.pelvizo.luckgo.modules.pay.tools.PokerUtils;
import com.pelvizo.luckgo.utils.CustomClickListener;
import com.pelvizo.luckgo.utils.GlideUtil;

import java.util.List;

public class LotteryDetailRecyclerViewAdapter extends BaseMultiItemQuickAdapter<LotteryMultiBean, BaseViewHolder> {

    /**
     * Read when the button is clicked, not when the row is bound, so a listener set after binding
     * still takes effect; clicks made while it is null do nothing.
     */
    private ClickHandlerListener handlerListener;

    /**
     * May be called at any time, including after the list is shown, for the reason noted on the
     * field.
     */
    public void setHandlerListener(ClickHandlerListener handlerListener) {
        this.handlerListener = handlerListener;
    }

    public LotteryDetailRecyclerViewAdapter(@Nullable List<LotteryMultiBean> data) {
        super(data);
        // Registers one layout per item type; convert's switch handles the same seven types, so a
        // new type needs both a layout here and a case there.
        addItemType(LotteryMultiBean.TYPE_PAY_SUCCESS_LAYOUT, R.layout.layout_lottery_order_goods_item);
        addItemType(LotteryMultiBean.TYPE_LOTTERY_POKER_LAYOUT, R.layout.layout_pay_lottery_layout_item);
        addItemType(LotteryMultiBean.TYPE_LOTTERY_TITLE, R.layout.layout_module_lottery_title_item);
        addItemType(LotteryMultiBean.TYPE_LOTTERY_GOODS, R.layout.layout_lottery_goods_list_item);
        addItemType(LotteryMultiBean.TYPE_MODULE_TITLE, R.layout.layout_module_function_title_item);
        addItemType(LotteryMultiBean.TYPE_LOTTERY_RULE, R.layout.layout_lottery_rule_item);
        addItemType(LotteryMultiBean.TYPE_LOTTERY_USER, R.layout.item_lotter_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, LotteryMultiBean item) {
        // The view type comes from the item's getItemType, so each cast below assumes that an item
        // reporting a type is the matching LotteryBean class; a mismatch throws
        // ClassCastException.
        switch (helper.getItemViewType()) {
            case LotteryMultiBean.TYPE_PAY_SUCCESS_LAYOUT:
                LotteryBean.OrderInfoBean orderInfoBean = (LotteryBean.OrderInfoBean) item;
                if (orderInfoBean != null && orderInfoBean.order_goods != null) {
                    LinearLayout mLayoutContent = helper.getView(R.id.ll_item_layout);
                    // Holders are recycled, so the container is cleared first; without this, goods
                    // rows from an earlier binding would stay and the new ones would be appended
                    // after them.
                    mLayoutContent.removeAllViews();
                    for (LotteryBean.OrderInfoBean.OrderGoodsBean orderGoodsBean : orderInfoBean.order_goods) {
                        // Each goods gets a fresh child view, so an order with three goods adds
                        // three rows to the container.
                        View orderGoodsView = View.inflate(mContext, R.layout.layout_common_order_goods_item, null);
                        ImageView iv_goods_image = orderGoodsView.findViewById(R.id.iv_goods_image);
                        // Only the first picture is shown; each goods must have at least one, as
                        // an empty goods_pics list throws IndexOutOfBoundsException.
                        GlideUtil.loadImageView(mContext, orderGoodsBean.goods_pics.get(0).url, iv_goods_image);
                        TextView tv_goods_title = orderGoodsView.findViewById(R.id.tv_goods_title);
                        tv_goods_title.setText(orderGoodsBean.goods_title);
                        TextView tv_goods_price = orderGoodsView.findViewById(R.id.tv_goods_price);
                        // Price and count are inserted into format strings taken from resources
                        // rather than concatenated here.
                        tv_goods_price.setText(String.format(mContext.getResources().getString(R.string.text_price), orderGoodsBean.goods_price));
                        TextView tv_goods_number = orderGoodsView.findViewById(R.id.tv_goods_count);
                        tv_goods_number.setText(String.format(mContext.getResources().getString(R.string.text_goods_number), orderGoodsBean.goods_number));
                        mLayoutContent.addView(orderGoodsView);
                    }
                }
                break;
            case LotteryMultiBean.TYPE_LOTTERY_POKER_LAYOUT:
                QMUIRoundButton mLotteryDoButton = helper.getView(R.id.btn_lottery_do);
                TextView mLottery1 = helper.getView(R.id.iv_lottery_1);
                TextView mLottery2 = helper.getView(R.id.iv_lottery_2);
                TextView mLottery3 = helper.getView(R.id.iv_lottery_3);
                TextView mLotteryResult = helper.getView(R.id.tv_lottery_result);
                // A new listener replaces the old one on every bind, so the captured views always
                // belong to this holder even after recycling.
                mLotteryDoButton.setOnClickListener(new CustomClickListener() {
                    @Override
                    public void onSingleClick() {
                        if (handlerListener != null) {
                            // The button, the three lottery views and the result text are passed
                            // so the host can update them in place with the draw outcome.
                            handlerListener.doLottery(mLotteryDoButton, mLottery1, mLottery2, mLottery3, mLotteryResult);
                        }
                    }
                });
                break;
            case LotteryMultiBean.TYPE_LOTTERY_TITLE:
                LotteryBean.LotteryTitleBean lotteryTitleBean = (LotteryBean.LotteryTitleBean) item;
                helper.setText(R.id.tv_lottery_rule, lotteryTitleBean.lotteryTitle);
                break;
            case LotteryMultiBean.TYPE_LOTTERY_GOODS:
                LotteryBean.LotteryAwardBean awardBean = (LotteryBean.LotteryAwardBean) item;
                // Award rows show the award description in the price slot of the goods layout.
                ImageView iv_goods_image = helper.getView(R.id.iv_goods_image);
                GlideUtil.loadImageView(mContext, awardBean.award_img, iv_goods_image);
                TextView tv_goods_name = helper.getView(R.id.tv_goods_name);
                tv_goods_name.setText(awardBean.award_name);
                TextView tv_price = helper.getView(R.id.tv_price);
                tv_price.setText(awardBean.award_description);
                break;
            case LotteryMultiBean.TYPE_MODULE_TITLE:
                LotteryBean.ModuleTitleBean moduleTitleBean = (LotteryBean.ModuleTitleBean) item;
                TextView tv_module_title = helper.getView(R.id.tv_module_title);
                tv_module_title.setText(moduleTitleBean.title);
                break;
            case LotteryMultiBean.TYPE_LOTTERY_RULE:
                LotteryBean.LotteryRuleBean lotteryRuleBean = (LotteryBean.LotteryRuleBean) item;
                helper.setText(R.id.tv_rule_no, lotteryRuleBean.id);
                helper.setText(R.id.tv_rule_title, lotteryRuleBean.title);
                helper.setText(R.id.tv_rule_content, lotteryRuleBean.description);
                break;
            case LotteryMultiBean.TYPE_LOTTERY_USER:
                LotteryBean.LotteryPrizeUserBean lotteryPrizeUserBean = (LotteryBean.LotteryPrizeUserBean) item;
                ImageView iv_user_avatar = helper.getView(R.id.iv_user_avatar);
                GlideUtil.loadCircleImg(mContext, lotteryPrizeUserBean.wx_avatar, iv_user_avatar);
                TextView tv_parker_1 = helper.getView(R.id.tv_parker_1);
                // prize_number is a list of cards, each a pair of suit at index 0 and title at
                // index 1; a row needs at least three cards with two entries each, or get throws
                // IndexOutOfBoundsException.
                String suit_1 = lotteryPrizeUserBean.prize_number.get(0).get(0);
                String title_1 = lotteryPrizeUserBean.prize_number.get(0).get(1);
                PokerUtils.setPokerType(mContext, tv_parker_1, suit_1, title_1, true);
                TextView tv_parker_2 = helper.getView(R.id.tv_parker_2);
                String suit_2 = lotteryPrizeUserBean.prize_number.get(1).get(0);
                String title_2 = lotteryPrizeUserBean.prize_number.get(1).get(1);
                PokerUtils.setPokerType(mContext, tv_parker_2, suit_2, title_2, true);
                TextView tv_parker_3 = helper.getView(R.id.tv_parker_3);
                String suit_3 = lotteryPrizeUserBean.prize_number.get(2).get(0);
                String title_3 = lotteryPrizeUserBean.prize_number.get(2).get(1);
                PokerUtils.setPokerType(mContext, tv_parker_3, suit_3, title_3, true);
                helper.setText(R.id.tv_lottery_name, lotteryPrizeUserBean.award_name);
                // created_at is a numeric string of seconds; a null or non-numeric value
                // throws NumberFormatException.
                helper.setText(R.id.tv_lottery_time, TimeUtils.millis2String(Long.parseLong(lotteryPrizeUserBean.created_at) * Constants.TIME_UNIT));
                break;
            default:
                break;
        }
    }

    /**
     * Implemented by the screen that hosts the list to run a draw when the poker row's button is
     * clicked.
     */
    public interface ClickHandlerListener {

        void doLottery(QMUIRoundButton mLotteryDoButton, TextView mLottery1, TextView mLottery2, TextView mLottery3, TextView mLotteryResult);

    }

}
