/*
 * Binds the rows of a scan result list and opens the flip-card dialogs behind them. convert picks
 * the layout registered for each ScanMultiBean type and loads the shop avatar. On gift rows it
 * attaches a click that opens either the red-envelope dialog or the prize dialog with that row's
 * response bean. Each open method inflates its dialog, stores the front and back card frames and a
 * fresh pair of flip animators in the adapter's fields, sets their camera distance, fills both
 * faces from shop_info and scan_info, then shows the dialog. flipEnvelop later starts the stored
 * animators, so it acts on whichever dialog was opened most recently.
 */
package com.pelvizo.luckgo.modules.scan.ui;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.modules.prize.ui.PrizeTabActivity;
import com.pelvizo.luckgo.modules.redpackage.ui.RedPackageTabActivity;
import com.pelvizo.luckgo.modules.scan.bean.MessageTypeBean;
import com.pelvizo.luckgo.modules.scan.bean.PrizeTypeBean;
import com.pelvizo.luckgo.modules.scan.bean.RedPackageTypeBean;
import com.pelvizo.luckgo.modules.scan.bean.ScanMultiBean;
import com.pelvizo.luckgo.modules.scan.bean.ScanResultResponseBean;
import com.pelvizo.luckgo.utils.CustomClickListener;
import com.pelvizo.luckgo.utils.GlideUtil;

import java.util.List;

public class ScanResultAdapter extends BaseMultiItemQuickAdapter<ScanMultiBean, BaseViewHolder> {
    /**
     * Out/in animator pair rebuilt on every dialog open; flipEnvelop aims the out set at the front
     * card and the in set at the back card and starts both together.
     */
    private AnimatorSet mRightOutSet;
    private AnimatorSet mLeftInSet;

    /**
     * Card faces of the currently open dialog, replaced by each open method; the flip, the
     * camera-distance code and the animator listeners read them, so they must be assigned before
     * any of those run.
     */
    private FrameLayout mFlCardBack;
    private FrameLayout mFlCardFront;

    /**
     * Registers one layout per item type so the base adapter can choose a layout from each item's
     * type; data may be null for an empty start, which is what the list activity passes.
     */
    public ScanResultAdapter(@Nullable List<ScanMultiBean> data) {
        super(data);
        addItemType(ScanMultiBean.TYPE_MESSAGE, R.layout.item_message_type_message);
        addItemType(ScanMultiBean.TYPE_RED_PACKAGE, R.layout.item_message_type_red_package);
        addItemType(ScanMultiBean.TYPE_PRIZE, R.layout.item_message_type_red_package_prize);
    }

    @Override
    protected void convert(BaseViewHolder holder, ScanMultiBean item) {
        // The avatar is looked up before the switch, so all three layouts need an iv_user_avatar
        // view; an empty shop_photo leaves whatever image the recycled view already shows.
        ImageView shopHeader = holder.getView(R.id.iv_user_avatar);
        if (item != null && !TextUtils.isEmpty(item.shop_photo)) {
            GlideUtil.loadImageView(shopHeader.getContext(), item.shop_photo, shopHeader);
        }
        // The view type is the item's type, so each cast below matches the bean class the list
        // activity builds for that type.
        switch (holder.getItemViewType()) {
            case ScanMultiBean.TYPE_MESSAGE: {
                // 消息的具体显示
                MessageTypeBean messageTypeBean = (MessageTypeBean) item;
                TextView messageTimeStampView = holder.getView(R.id.tv_message_time_stamp);
                // The timestamp is always hidden; only the content text comes from the bean.
                messageTimeStampView.setVisibility(View.GONE);
                TextView messageContentView = holder.getView(R.id.tv_message_content);
                messageContentView.setText(messageTypeBean.content);
                break;
            }
            case ScanMultiBean.TYPE_RED_PACKAGE: {
                // 红包的具体显示
                final RedPackageTypeBean redPackageTypeBean = (RedPackageTypeBean) item;
                LinearLayout messageRedPackageView = holder.getView(R.id.ll_red_layout);
                ImageView redPackageStateView = holder.getView(R.id.iv_red_package_state);
                TextView messageContentView = holder.getView(R.id.tv_message_content);
                // The listener captures this row's bean, and re-binding a recycled view replaces
                // the listener, so a click opens the dialog for the row currently shown.
                messageRedPackageView.setOnClickListener(new CustomClickListener() {
                    @Override
                    public void onSingleClick() {
                        openRedPackage(redPackageTypeBean.responseBean);
                    }
                });
                break;
            }
            case ScanMultiBean.TYPE_PRIZE: {
                // 商品的具体显示
                final PrizeTypeBean prizeInfoBean = (PrizeTypeBean) item;
                TextView doLotteryView = holder.getView(R.id.tv_do_lottery);
                // Same pattern as the red-envelope row: only the lottery text is clickable, and it
                // opens the prize dialog for this row's response.
                doLotteryView.setOnClickListener(new CustomClickListener() {
                    @Override
                    public void onSingleClick() {
                        // 礼物抽奖
                        openRedPackagePrize(prizeInfoBean.responseBean);
                    }
                });
                break;
            }
        }
    }

    /**
     * Builds the prize dialog: the front face has the open button and shop name, and the back face
     * has the gift image, its pop-up text and a receive button that closes the dialog and starts
     * PrizeTabActivity. responseBean, its shop_info and its scan_info are read without checks, so
     * the caller must pass a complete response.
     */
    private void openRedPackagePrize(ScanResultResponseBean responseBean) {
        final Dialog dialog = new Dialog(mContext, R.style.dialog_red_package_style);
        View redPackageView = View.inflate(mContext, R.layout.layout_open_red_package_prize, null);
        dialog.addContentView(redPackageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Views are found through the dialog only after addContentView; these assignments must
        // come before setCameraDistance and any flip.
        mFlCardBack = dialog.findViewById(R.id.main_fl_card_back);
        mFlCardFront = dialog.findViewById(R.id.main_fl_card_front);
        // Clicking the open button runs the flip; the clicked view is passed, but flipEnvelop does
        // not use it.
        mFlCardFront.findViewById(R.id.tv_open_prize).setOnClickListener(v -> flipEnvelop(v));
        mFlCardFront.findViewById(R.id.iv_close).setOnClickListener(v -> {
            dialog.dismiss();
        });
        // Both faces have a close button, so the dialog can be dismissed before or after the flip.
        mFlCardBack.findViewById(R.id.iv_close).setOnClickListener(v -> {
            dialog.dismiss();
        });
        TextView receiveView = mFlCardBack.findViewById(R.id.tv_receive_prize);
        receiveView.setOnClickListener(v -> {
            // TODO:领取礼物
            dialog.dismiss();
            Intent intent = new Intent(mContext, PrizeTabActivity.class);
            mContext.startActivity(intent);
        });
        // A fresh animator pair is inflated for each dialog, so listeners added for an earlier
        // dialog are not attached to the sets used here.
        mRightOutSet = (AnimatorSet) AnimatorInflater.loadAnimator(mContext, R.animator.anim_out);
        mLeftInSet = (AnimatorSet) AnimatorInflater.loadAnimator(mContext, R.animator.anim_in);
        mRightOutSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
        });
        // When the in animation ends, the open button is set to GONE so it can no longer be
        // clicked on this dialog.
        mLeftInSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mFlCardFront.findViewById(R.id.tv_open_prize).setVisibility(View.GONE);
            }
        });
        // Must run after both card fields are assigned, since it sets their camera distance.
        setCameraDistance();
        // 加载店铺头像和名称
        ImageView mIvFrontHeader = mFlCardFront.findViewById(R.id.iv_user_avatar);
        // Each face's name text is filled only when that face's avatar view exists, so a layout
        // without the avatar also skips the name.
        if (mIvFrontHeader != null) {
            GlideUtil.loadImageView(mContext, responseBean.shop_info.shop_photo, mIvFrontHeader);
            TextView mTvGiftName = mFlCardFront.findViewById(R.id.tv_foreground_content);
            if (mTvGiftName != null) {
                mTvGiftName.setText(responseBean.shop_info.shop_title + "\u7684\u793c\u7269");
            }
        }
        ImageView mIvBackHeader = mFlCardBack.findViewById(R.id.iv_user_avatar_2);
        if (mIvBackHeader != null) {
            GlideUtil.loadImageView(mContext, responseBean.shop_info.shop_photo, mIvBackHeader);
            TextView mTvBackGiftName = mFlCardBack.findViewById(R.id.tv_background_content);
            if (mTvBackGiftName != null) {
                mTvBackGiftName.setText(responseBean.shop_info.shop_title + "\u7684\u793c\u7269");
            }
        }
        // 加载礼物信息
        ImageView mIvGiftImage = mFlCardBack.findViewById(R.id.iv_prize_image);
        if (mIvGiftImage != null) {
            GlideUtil.loadImageView(mContext, responseBean.scan_info.photo, mIvGiftImage);
        }
        TextView mTvGiftName = mFlCardBack.findViewById(R.id.tv_prize_content_2);
        if (mTvGiftName != null) {
            mTvGiftName.setText(responseBean.scan_info.content_pop);
        }
        dialog.show();
    }


    /**
     * Builds the red-envelope dialog in the same steps as the prize dialog: a front face with the
     * open button and shop name, and a back face with the amount and a receive button that starts
     * RedPackageTabActivity and then dismisses.
     */
    private void openRedPackage(ScanResultResponseBean responseBean) {
        final Dialog dialog = new Dialog(mContext, R.style.dialog_red_package_style);
        View redPackageView = View.inflate(mContext, R.layout.layout_assistant_red_envelope, null);
        dialog.addContentView(redPackageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mFlCardBack = dialog.findViewById(R.id.main_fl_card_back);
        mFlCardFront = dialog.findViewById(R.id.main_fl_card_front);
        mFlCardFront.findViewById(R.id.iv_open).setOnClickListener(v -> flipEnvelop(v));
        mFlCardFront.findViewById(R.id.iv_close).setOnClickListener(v -> {
            dialog.dismiss();
        });
        mFlCardBack.findViewById(R.id.iv_close).setOnClickListener(v -> {
            dialog.dismiss();
        });
        mRightOutSet = (AnimatorSet) AnimatorInflater.loadAnimator(mContext, R.animator.anim_out);
        mLeftInSet = (AnimatorSet) AnimatorInflater.loadAnimator(mContext, R.animator.anim_in);
        mRightOutSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

        });
        mLeftInSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mFlCardFront.findViewById(R.id.iv_open).setVisibility(View.GONE);
            }
        });
        setCameraDistance();
        TextView mTvCoin = mFlCardBack.findViewById(R.id.tv_coin_count);
        ImageView mIvFrontHeader = mFlCardFront.findViewById(R.id.iv_user_avatar);
        if (mIvFrontHeader != null) {
            GlideUtil.loadImageView(mContext, responseBean.shop_info.shop_photo, mIvFrontHeader);
            TextView mTvUserName = mFlCardFront.findViewById(R.id.tv_fount_name);
            if (mTvUserName != null) {
                mTvUserName.setText(responseBean.shop_info.shop_title + "\u7684\u7ea2\u5305");
            }
            TextView mTvSendCoin = mFlCardBack.findViewById(R.id.tv_fount_money);
            // The amount goes through the text_money_price format string with content_envelope as
            // its argument; this back-face text is set only inside the front-avatar branch.
            mTvSendCoin.setText(String.format(mContext.getString(R.string.text_money_price), responseBean.scan_info.content_envelope));
        }
        ImageView mIvBackHeader = mFlCardBack.findViewById(R.id.iv_user_avatar);
        if (mIvBackHeader != null) {
            GlideUtil.loadImageView(mContext, responseBean.shop_info.shop_photo, mIvBackHeader);
            TextView mTvBackName = mFlCardBack.findViewById(R.id.tv_back_name);
            if (mTvBackName != null) {
                mTvBackName.setText(responseBean.shop_info.shop_title + "\u7684\u7ea2\u5305");
            }
            TextView mTvRedPackageReceive = mFlCardBack.findViewById(R.id.tv_red_package_receive);
            // CustomClickListener routes the receive click to onSingleClick; the activity is
            // started before the dialog is dismissed.
            mTvRedPackageReceive.setOnClickListener(new CustomClickListener() {
                @Override
                public void onSingleClick() {
                    Intent intent = new Intent(mContext, RedPackageTabActivity.class);
                    mContext.startActivity(intent);
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }

    /**
     * Scales the fixed distance by screen density, for example density 2.0 gives 2.0 × 26000 =
     * 52000, and applies it to both faces so the flip's perspective grows with the screen density.
     */
    private void setCameraDistance() {
        int distance = 26000;
        float scale = mContext.getResources().getDisplayMetrics().density * distance;
        mFlCardFront.setCameraDistance(scale);
        mFlCardBack.setCameraDistance(scale);
    }

    /**
     * Starts both animators at the same moment. It relies on the fields set by the last
     * openRedPackage or openRedPackagePrize call, so it must only run after one of them.
     */
    public void flipEnvelop(View v) {

        mRightOutSet.setTarget(mFlCardFront);
        mLeftInSet.setTarget(mFlCardBack);
        mRightOutSet.start();
        mLeftInSet.start();
    }

}
