/*
 * Binds each red envelope into a list row, styling it by its status string and wiring two click
 * targets that never both act on the same item. The state label opens an unopened (status 10)
 * envelope through the server, and the row itself opens details for every other status. Both paths
 * end in the OnRefreshListener callback with the envelope id, so the hosting screen handles
 * navigation. Opening runs the network call on the io scheduler and handles the Boolean result on
 * the main thread.
 */
package com.pelvizo.luckgo.modules.redpackage.ui;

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
import com.pelvizo.luckgo.modules.redpackage.api.RedPackageApi;
import com.pelvizo.luckgo.modules.redpackage.bean.RedPackageBean;
import com.pelvizo.luckgo.utils.CustomClickListener;
import com.vondear.rxtool.view.RxToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class RedPackageRecyclerViewAdapter extends BaseQuickAdapter<RedPackageBean, BaseViewHolder> {

    /**
     * Null until setRefreshListener is called; every use checks for null, so without a listener
     * the clicks neither navigate nor fail.
     */
    private OnRefreshListener refreshListener;

    public RedPackageRecyclerViewAdapter(int layoutResId, @Nullable List<RedPackageBean> data) {
        super(layoutResId, data);
    }

    //回调给activity, 加载详情
    public interface OnRefreshListener {
        /**
         * Receives the envelope id after a status 10 envelope is opened successfully, and on row
         * clicks for every other status.
         */
        void gotoRedPackageDetailActivity(String objId);
    }

    public void setRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;

    }

    @Override
    protected void convert(BaseViewHolder helper, RedPackageBean item) {
        helper.setText(R.id.tv_red_package_title, item.envelope_title);
        // created_at is a numeric string scaled by Constants.TIME_UNIT into milliseconds for
        // formatting; a null or non-numeric value makes Long.parseLong throw while the row is
        // bound.
        helper.setText(R.id.tv_red_package_time, TimeUtils.millis2String(Long.parseLong(item.created_at) * Constants.TIME_UNIT));
        TextView tvState = helper.getView(R.id.tv_red_package_state);
        ImageView ivBg = helper.getView(R.id.iv_red_package_image);
        LinearLayout llTime = helper.getView(R.id.ll_red_package_valid_time);
        TextView tvValidTime = helper.getView(R.id.tv_time);

        // Status 10 shows a red withdraw button with the end time in red, and 20 shows plain red
        // text with the end time in black. Statuses 30 and 40 use the gray image and style and
        // hide the time row, and any other status changes none of these views.
        switch (item.envelope_status) {
            case "10":
                ivBg.setImageResource(R.mipmap.ic_red_package_small_n);
                tvState.setText("提现");
                tvState.setTextColor(mContext.getResources().getColor(R.color.app_color_white));
                tvState.setBackground(mContext.getResources().getDrawable(R.drawable.shape_spec_radio_button_red_bg));
                llTime.setVisibility(View.VISIBLE);
                // envelope_endtime is parsed like created_at, but only for statuses 10 and 20,
                // where the time row is shown.
                tvValidTime.setText(TimeUtils.millis2String(Long.parseLong(item.envelope_endtime) * Constants.TIME_UNIT));
                tvValidTime.setTextColor(mContext.getResources().getColor(R.color.app_color_red));
                break;
            case "20":
                ivBg.setImageResource(R.mipmap.ic_red_package_small_n);
                tvState.setText("提现中");
                tvState.setTextColor(mContext.getResources().getColor(R.color.app_color_red));
                tvState.setBackground(null);
                llTime.setVisibility(View.VISIBLE);
                tvValidTime.setText(TimeUtils.millis2String(Long.parseLong(item.envelope_endtime) * Constants.TIME_UNIT));
                tvValidTime.setTextColor(mContext.getResources().getColor(R.color.app_color_black));

                break;
            case "30": // 已提现
                ivBg.setImageResource(R.mipmap.ic_red_package_small_p);
                tvState.setText("已提现");
                tvState.setTextColor(mContext.getResources().getColor(R.color.app_color_gray_88));
                tvState.setBackground(mContext.getResources().getDrawable(R.drawable.shape_spec_radio_button_gray_bg));
                // INVISIBLE rather than GONE keeps the row the same height as the rows that show a
                // time.
                llTime.setVisibility(View.INVISIBLE);
                break;
            case "40": // 已过期
                ivBg.setImageResource(R.mipmap.ic_red_package_small_p);
                tvState.setText("已过期");
                tvState.setTextColor(mContext.getResources().getColor(R.color.app_color_gray_88));
                tvState.setBackground(mContext.getResources().getDrawable(R.drawable.shape_spec_radio_button_gray_bg));
                llTime.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
        // A new listener is set on every bind, so a recycled view acts on the item it now shows
        // rather than an earlier one.
        tvState.setOnClickListener(new CustomClickListener() {
            @Override
            public void onSingleClick() {
                if ("10".equals(item.envelope_status)) { // 需要拆红包
                    openRedPackage(item.id);

                }
            }
        });

        TextView tvRedPackageItem = helper.getView(R.id.tv_money_title);
        tvRedPackageItem.setText(item.envelope_money + "元红包一个");
        LinearLayout llItemLayout = helper.getView(R.id.ll_item_layout);
        llItemLayout.setOnClickListener(new CustomClickListener() {
            @Override
            public void onSingleClick() {
                // Status 10 rows ignore the row click; they go to details only through the state
                // label, after the server confirms the open.
                if (!"10".equals(item.envelope_status)) { //已经拆红包了
                    if (refreshListener != null) {
                        refreshListener.gotoRedPackageDetailActivity(item.id);
                    }
                }

            }
        });
    }

    /**
     * Asks the server to open the envelope with the given id; true forwards the same id to the
     * listener, and false shows a toast asking the user to retry later.
     */
    private void openRedPackage(String objId) {
        RetrofitFactory.getRetrofit().create(RedPackageApi.class)
                .openRedPackage(objId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new XConsumer<Boolean>() {
                    @Override
                    public void onSuccess(Boolean resultData) {
                        if (resultData) { //成功拆开
                            if (refreshListener != null) {
                                refreshListener.gotoRedPackageDetailActivity(objId);
                            }
                        } else {
                            RxToast.showToast("领取失败，请稍后重试");
                        }
                    }
                });
    }

}
