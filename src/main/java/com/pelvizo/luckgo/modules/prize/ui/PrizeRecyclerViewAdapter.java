/*
 * Binds each prize record to a list row, styling its state label, colours and valid-time line by
 * the record's send_status, and handles two kinds of tap. Tapping the state label of an unclaimed
 * record (status "10") calls the createPrizeTask endpoint. A true result then asks the
 * OnRefreshListener to open the detail screen. Tapping the row itself opens the detail screen
 * directly for every other status. The listener is optional and set after construction; without
 * it, taps still make the network call but open nothing.
 */
package com.pelvizo.luckgo.modules.prize.ui;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.api.RetrofitFactory;
import com.pelvizo.luckgo.api.XConsumer;
import com.pelvizo.luckgo.constant.Constants;
import com.pelvizo.luckgo.modules.prize.api.PrizeApi;
import com.pelvizo.luckgo.modules.prize.bean.PrizeContentBean;
import com.pelvizo.luckgo.utils.CustomClickListener;
import com.pelvizo.luckgo.utils.GlideUtil;
import com.vondear.rxtool.view.RxToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PrizeRecyclerViewAdapter extends BaseQuickAdapter<PrizeContentBean, BaseViewHolder> {
    /**
     * Receiver of detail-screen requests. It may stay null, and each use checks for that.
     */
    private OnRefreshListener refreshListener;

    /**
     * data may be null; PrizeListFragment passes null and supplies pages later.
     */
    public PrizeRecyclerViewAdapter(int layoutResId, @Nullable List<PrizeContentBean> data) {
        super(layoutResId, data);
    }

    public void setRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final PrizeContentBean item) {
        TextView prizeTitle = helper.getView(R.id.tv_prize_title);
        prizeTitle.setText(item.award_level_name);
        // created_at is a numeric string that is multiplied by Constants.TIME_UNIT before
        // formatting; a non-numeric value makes Long.parseLong throw NumberFormatException.
        helper.setText(R.id.tv_prize_time, TimeUtils.millis2String(Long.parseLong(item.created_at) * Constants.TIME_UNIT));
        ImageView prizeImage = helper.getView(R.id.iv_prize_image);
        GlideUtil.loadImageView(mContext, item.award_img, prizeImage);
        TextView moneyTitle = helper.getView(R.id.tv_money_title);
        moneyTitle.setText(item.award_name);
        LinearLayout validTimeLayout = helper.getView(R.id.ll_prize_valid_time);
        TextView timeView = helper.getView(R.id.tv_time);
        TextView prizeState = helper.getView(R.id.tv_prize_state);

        // Status codes map to labels: 10 awaiting claim, 20 claiming, 21 awaiting shipment, 30
        // shipped, 40 received, 50 expired. Only 10, 20 and 21 show the valid-time line with the
        // lottery end time, and only 10 gets white text on a red background with red time text.
        switch (item.send_status) {
            case "10":
                prizeState.setText("待领取");
                prizeState.setTextColor(mContext.getResources().getColor(R.color.app_color_white));
                prizeState.setBackground(mContext.getResources().getDrawable(R.drawable.shape_spec_radio_button_red_bg));
                moneyTitle.setTextColor(mContext.getResources().getColor(R.color.app_color_black));
                validTimeLayout.setVisibility(View.VISIBLE);
                // lottery_endtime goes through the same conversion as created_at, and it is parsed
                // only in the statuses that show the time line.
                timeView.setText(TimeUtils.millis2String(Long.parseLong(item.lottery_endtime) * Constants.TIME_UNIT));
                timeView.setTextColor(mContext.getResources().getColor(R.color.app_color_red));
                break;
            case "20":
                prizeState.setText("领取中");
                prizeState.setTextColor(mContext.getResources().getColor(R.color.app_color_red));
                // Clearing the background leaves a plain red text label, unlike the boxed labels
                // of statuses 10, 30, 40 and 50.
                prizeState.setBackground(null);
                moneyTitle.setTextColor(mContext.getResources().getColor(R.color.app_color_black));
                validTimeLayout.setVisibility(View.VISIBLE);
                timeView.setText(TimeUtils.millis2String(Long.parseLong(item.lottery_endtime) * Constants.TIME_UNIT));
                timeView.setTextColor(mContext.getResources().getColor(R.color.app_color_black));
                break;
            case "21":
                prizeState.setText("待发货");
                prizeState.setTextColor(mContext.getResources().getColor(R.color.app_color_red));
                prizeState.setBackground(null);
                moneyTitle.setTextColor(mContext.getResources().getColor(R.color.app_color_black));
                validTimeLayout.setVisibility(View.VISIBLE);
                timeView.setText(TimeUtils.millis2String(Long.parseLong(item.lottery_endtime) * Constants.TIME_UNIT));
                timeView.setTextColor(mContext.getResources().getColor(R.color.app_color_black));
                break;
            case "30":
                prizeState.setText("已发货");
                moneyTitle.setTextColor(mContext.getResources().getColor(R.color.app_color_black));
                prizeState.setTextColor(mContext.getResources().getColor(R.color.app_color_gray_88));
                prizeState.setBackground(mContext.getResources().getDrawable(R.drawable.shape_spec_radio_button_gray_bg));
                // INVISIBLE rather than GONE keeps the space of the time line, so rows keep the
                // same height whether or not the time is shown.
                validTimeLayout.setVisibility(View.INVISIBLE);
                break;
            case "40":
                prizeState.setText("已收货");
                // For received and expired records, the title is greyed as well as the award name
                // and the label.
                prizeTitle.setTextColor(mContext.getResources().getColor(R.color.app_color_gray_88));
                prizeState.setTextColor(mContext.getResources().getColor(R.color.app_color_gray_88));
                moneyTitle.setTextColor(mContext.getResources().getColor(R.color.app_color_gray_88));
                prizeState.setBackground(mContext.getResources().getDrawable(R.drawable.shape_spec_radio_button_gray_bg));
                validTimeLayout.setVisibility(View.INVISIBLE);
                break;
            case "50":
                prizeState.setText("已过期");
                prizeTitle.setTextColor(mContext.getResources().getColor(R.color.app_color_gray_88));
                prizeState.setTextColor(mContext.getResources().getColor(R.color.app_color_gray_88));
                moneyTitle.setTextColor(mContext.getResources().getColor(R.color.app_color_gray_88));
                prizeState.setBackground(mContext.getResources().getDrawable(R.drawable.shape_spec_radio_button_gray_bg));
                validTimeLayout.setVisibility(View.INVISIBLE);
                break;
            default:
                break;

        }

        //待领取点击
        prizeState.setOnClickListener(new CustomClickListener() {
            @Override
            public void onSingleClick() {
                // The status is checked when the tap happens, so the label listener does nothing
                // for any record that is not awaiting claim.
                if ("10".equals(item.send_status)) {
                    createPrizeTask(item.id);
                }
            }
        });
        //整个条目的点击跳转
        LinearLayout itemLayout = helper.getView(R.id.ll_item_layout);
        // Unclaimed records do not open the detail screen from a row tap; they must first be
        // claimed through the state label, whose success opens the same screen.
        itemLayout.setOnClickListener(new CustomClickListener() {
            @Override
            public void onSingleClick() {
                if ("10".equals(item.send_status)) {
                    return;
                }
                if (refreshListener != null) {
                    refreshListener.gotoPrizeDetailActivity(item.id);
                }
            }
        });
    }

    /**
     * 创建待领取的任务
     */
    private void createPrizeTask(final String award_log_id) {
        // The API is created from RetrofitFactory on each call. The request runs on the io
        // scheduler, and its result is delivered on the main thread so that the toast and the
        // listener callback run on the UI thread.
        RetrofitFactory.getRetrofit().create(PrizeApi.class)
                .createPrizeTask(award_log_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new XConsumer<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        // A true result opens the detail screen for the same record id that was
                        // just claimed; false shows a retry toast and leaves the list as it is.
                        if (data) {
                            if (refreshListener != null) {
                                refreshListener.gotoPrizeDetailActivity(award_log_id);
                            }
                        } else {
                            RxToast.showToast("抽奖失败，请稍后重试");
                        }
                    }
                });
    }

    /**
     * Implemented by PrizeListFragment, which opens PrizeDetailActivity2 with the given id for a
     * result.
     */
    public interface OnRefreshListener {
        void gotoPrizeDetailActivity(String prizeId);
    }
}
