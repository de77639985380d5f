/*
 * Binds each order into a list row: it sets a status label, sets up two reused buttons and
 * rebuilds the nested goods rows. The branch is chosen by order state. Any orders_status other
 * than "10" counts as finished. Otherwise an after_sale_status above zero counts as after-sale.
 * Otherwise pay_status decides, with send_status consulted for paid orders. Button taps either
 * start activities directly, call PayTool, or hand navigation to the OnRefreshListener set by the
 * host. Cancel and confirm-receipt first ask for confirmation in a dialog. They then run a
 * Retrofit call on an io thread, handle the result on the main thread, and ask the listener to
 * reload.
 */
package com.pelvizo.luckgo.modules.order.ui;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.api.RetrofitFactory;
import com.pelvizo.luckgo.api.XConsumer;
import com.pelvizo.luckgo.modules.dispute.ui.OrderDisputeActivity;
import com.pelvizo.luckgo.modules.order.api.OrderApi;
import com.pelvizo.luckgo.modules.order.bean.MineOrderListBean;
import com.pelvizo.luckgo.modules.pay.tools.PayTool;
import com.pelvizo.luckgo.modules.prize.ui.PrizeDetailActivity2;
import com.pelvizo.luckgo.utils.CustomClickListener;
import com.pelvizo.luckgo.utils.GlideUtil;
import com.vondear.rxtool.view.RxToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class OrderListAdapter extends BaseQuickAdapter<MineOrderListBean, BaseViewHolder>{
    /**
     * Both button fields are overwritten at the start of every convert call, so they only refer to
     * the row being bound now. Click listeners capture item, not these fields, so each listener
     * acts on its own row's order.
     */
    private TextView payButton;
    private TextView functionButton;
    /**
     * Host callback for navigation and reloads. Every use checks it for null, so without it the
     * lottery, dispute detail and order detail taps do nothing, and so do the refreshes after
     * cancel or confirm.
     */
    private OnRefreshListener refreshListener;

    public void setRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public OrderListAdapter(int layoutResId, @Nullable List<MineOrderListBean> data) {
        super(layoutResId, data);
    }

    /**
     * Row views are recycled. Each branch therefore sets the text, colors, visibility and listener
     * of the buttons it shows, and hides the ones it does not use.
     */
    @Override
    protected void convert(BaseViewHolder helper, MineOrderListBean item) {
        payButton = helper.getView(R.id.btn_pay_now);
        functionButton = helper.getView(R.id.btn_function);
        // recycled views may have been disabled by a previous item
        functionButton.setEnabled(true);
        // pay_money is put into the text_price format string. The same format is used below for
        // each goods price.
        helper.setText(R.id.tv_total_price, String.format(mContext.getResources().getString(R.string.text_price), item.pay_money));
        helper.setText(R.id.tv_supply_title, item.supply_title);

        TextView orderStateView = helper.getView(R.id.tv_order_state);
        // equals is called on orders_status, so it must be non-null. Only orders with "10" reach
        // the after-sale and payment branches. Every other value shows the finished label, so it
        // takes precedence over refund or shipping state.
        if (!item.orders_status.equals("10")){
            // 已完成
            orderStateView.setText(mContext.getString(R.string.text_order_success_finish));
            payButton.setVisibility(View.GONE);
            functionButton.setVisibility(View.VISIBLE);
            // award_status is parsed as an int. 0 gives a red draw button, 1 a grey disabled "no
            // prize" button, and any other value a red view-prize button.
            if (Integer.parseInt(item.award_status) == 0){
                //未抽奖
                functionButton.setText("立即抽奖");
                functionButton.setBackground(mContext.getResources().getDrawable(R.drawable.shape_spec_radio_button_red_bg));
                functionButton.setTextColor(mContext.getResources().getColor(R.color.app_color_white));
            } else if (Integer.parseInt(item.award_status) == 1){
                //未中奖
                functionButton.setText("未中奖");
                functionButton.setBackground(mContext.getResources().getDrawable(R.drawable.shape_spec_radio_button_gray_bg));
                functionButton.setTextColor(mContext.getResources().getColor(R.color.app_color_gray_35));
                functionButton.setEnabled(false);
            } else {
                //中奖
                functionButton.setText("查看奖品");
                functionButton.setBackground(mContext.getResources().getDrawable(R.drawable.shape_spec_radio_button_red_bg));
                functionButton.setTextColor(mContext.getResources().getColor(R.color.app_color_white));
            }

            // The listener reads award_status again when clicked, and only 0 and 2 trigger an
            // action. 0 asks the listener to open the lottery screen. 2 opens prize detail,
            // passing the order id under the prize-id extra along with a boolean flag set to true.
            functionButton.setOnClickListener(new CustomClickListener() {
                @Override
                public void onSingleClick() {
                    if (Integer.parseInt(item.award_status) == 0){
                        //未抽奖,立即抽奖
                        if (refreshListener != null){
                            refreshListener.gotoLotteryDetailActivity(item.id);
                        }
                    } else if (Integer.parseInt(item.award_status) == 2){
                        //中奖，查看奖品
                        Intent intent = new Intent(mContext, PrizeDetailActivity2.class);
                        intent.putExtra("param_intent_extra_prize_id", item.id);
                        intent.putExtra("param_intent_extra_params_tyep", true);
                        mContext.startActivity(intent);
                    }
                }
            });
        } else if (Integer.parseInt(item.after_sale_status) > 0){
            //售后状态
            switch (Integer.parseInt(item.after_sale_status)){
                case 1: //用户申请退款
                    orderStateView.setText(mContext.getString(R.string.text_dispute_refund));
                    break;
                case 2:
                    orderStateView.setText(mContext.getString(R.string.text_dispute_refund_success));
                    break;
                case 3:
                    orderStateView.setText(mContext.getString(R.string.text_dispute_refund_success));
                    break;
                case 4: //供应商拒绝退款
                    orderStateView.setText(mContext.getString(R.string.text_dispute_supply_refuse_refund));
                    break;
                case 5: //平台处理中
                    orderStateView.setText(mContext.getString(R.string.text_dispute_platform_handle));
                    break;
                case 6: //平台同意退款
                    orderStateView.setText(mContext.getString(R.string.text_dispute_refund_success));
                    break;
                case 7: //平台拒绝退款
                    orderStateView.setText(mContext.getString(R.string.text_dispute_platform_refuse_refund));
                    break;
                case 8:
                    orderStateView.setText(mContext.getString(R.string.text_dispute_refund_success));
                    break;
                case 9: //售后中
                    orderStateView.setText(mContext.getString(R.string.text_dispute_apply_refund));
                    break;
                case 10: //买家退货
                    orderStateView.setText(mContext.getString(R.string.text_dispute_customer_refund));
                    break;
                case 11: //买家已发货
                    orderStateView.setText(mContext.getString(R.string.text_dispute_customer_has_post));
                    break;
                case 12: //供应商超时退货退款
                    orderStateView.setText(mContext.getString(R.string.text_dispute_time_out));
                    break;
                case 13: //买家超时退货退款
                    orderStateView.setText(mContext.getString(R.string.text_dispute_time_out));
                    break;
                case 14: //撤销申请
                    orderStateView.setText(mContext.getString(R.string.text_dispute_apply_cancel));
                    break;
                case 15: //供应商拒绝退货退款
                    orderStateView.setText(mContext.getString(R.string.text_dispute_supply_refuse_refund2));
                    break;
                case 16: //客服同意退货退款
                    orderStateView.setText(mContext.getString(R.string.text_dispute_refund_success));
                    break;
                case 17: //客服处理中
                    orderStateView.setText(mContext.getString(R.string.text_dispute_platform_handle));
                    break;
            }

            // In this state functionButton is hidden and payButton is reused as the dispute-detail
            // entry, with grey styling instead of the red pay style.
            functionButton.setVisibility(View.GONE);
            payButton.setText(mContext.getString(R.string.text_dispute_detail));
            payButton.setVisibility(View.VISIBLE);
            payButton.setTextColor(mContext.getResources().getColor(R.color.app_color_gray_35));
            payButton.setBackground(mContext.getResources().getDrawable(R.drawable.shape_spec_radio_button_gray_bg));
            // The listener gets dispute_id, not the order id, so the dispute detail screen is
            // keyed by the dispute record.
            payButton.setOnClickListener(new CustomClickListener() {
                @Override
                public void onSingleClick() {
                    if (refreshListener != null){
                        refreshListener.gotoDisputeDetailActivity(item.dispute_id);
                    }
                }
            });
        } else {
            //正在处理中
            switch (item.pay_status) {
                // With no after-sale state, pay_status decides: "10" unpaid, "20" paid (refined by
                // send_status), "30" cancelled.
                case "10": //待付款
                    orderStateView.setText(mContext.getString(R.string.text_order_need_pay));
                    payButton.setText("立即支付");
                    payButton.setVisibility(View.VISIBLE);
                    payButton.setTextColor(mContext.getResources().getColor(R.color.app_color_white));
                    payButton.setBackground(mContext.getResources().getDrawable(R.drawable.shape_spec_radio_button_red_bg));
                    // Paying again is handed to the PayTool singleton with this order id. No
                    // listener is involved, so nothing here refreshes the list after payment.
                    payButton.setOnClickListener(new CustomClickListener() {
                        @Override
                        public void onSingleClick() {
                            //重新支付
                            PayTool.getInstance().payAgainForOrder(mContext, item.id);
                        }
                    });
                    functionButton.setText("取消订单");
                    functionButton.setVisibility(View.VISIBLE);
                    functionButton.setTextColor(mContext.getResources().getColor(R.color.app_color_gray_35));
                    functionButton.setBackground(mContext.getResources().getDrawable(R.drawable.shape_spec_radio_button_gray_bg));
                    // Cancelling goes through showConfirmDialog with type 1, which calls
                    // cancelOrder only after the user confirms.
                    functionButton.setOnClickListener(new CustomClickListener() {
                        @Override
                        public void onSingleClick() {
                            //取消订单
                            showConfirmDialog(item.id, 1);
                        }
                    });
                    break;
                case "20": //已付款
                    // For paid orders, send_status chooses the actions. "10" (awaiting shipment)
                    // offers only a dispute request, on functionButton. "20" (shipped) offers
                    // confirm receipt on functionButton plus a dispute request on payButton. "30"
                    // (received) offers only a dispute request, on payButton.
                    switch (item.send_status){
                        case "10": //待发货
                            orderStateView.setText(mContext.getString(R.string.text_order_has_pay));
                            functionButton.setText(mContext.getString(R.string.btn_apply_dispute));
                            functionButton.setVisibility(View.VISIBLE);
                            functionButton.setTextColor(mContext.getResources().getColor(R.color.app_color_gray_35));
                            functionButton.setBackground(mContext.getResources().getDrawable(R.drawable.shape_spec_radio_button_gray_bg));
                            functionButton.setOnClickListener(new CustomClickListener() {
                                @Override
                                public void onSingleClick() {
                                    // The dispute request screen is started directly from the
                                    // adapter's context with startActivity, not through the
                                    // fragment's request codes.
                                    Intent intent = new Intent(mContext, OrderDisputeActivity.class);
                                    intent.putExtra("params_intent_extra_order_id", item.id);
                                    mContext.startActivity(intent);
                                }
                            });
                            payButton.setVisibility(View.GONE);
                            break;
                        case "20": //待收货
                            orderStateView.setText(mContext.getString(R.string.text_order_has_post));
                            functionButton.setText(mContext.getString(R.string.btn_confirm_receive_order));
                            functionButton.setVisibility(View.VISIBLE);
                            functionButton.setTextColor(mContext.getResources().getColor(R.color.app_color_white));
                            functionButton.setBackground(mContext.getResources().getDrawable(R.drawable.shape_spec_radio_button_red_bg));
                            // Confirming receipt also goes through the dialog, as type 2, which
                            // leads to confirmReceiveGoods.
                            functionButton.setOnClickListener(new CustomClickListener() {
                                @Override
                                public void onSingleClick() {
                                    //确认收货
                                    showConfirmDialog(item.id, 2);
                                }
                            });
                            payButton.setText(mContext.getString(R.string.btn_apply_dispute));
                            payButton.setVisibility(View.VISIBLE);
                            payButton.setTextColor(mContext.getResources().getColor(R.color.app_color_gray_35));
                            payButton.setBackground(mContext.getResources().getDrawable(R.drawable.shape_spec_radio_button_gray_bg));
                            payButton.setOnClickListener(new CustomClickListener() {
                                @Override
                                public void onSingleClick() {
                                    //申请售后
                                    Intent intent = new Intent(mContext, OrderDisputeActivity.class);
                                    intent.putExtra("params_intent_extra_order_id", item.id);
                                    mContext.startActivity(intent);
                                }
                            });
                            break;
                        case "30": //已收货
                            orderStateView.setText(mContext.getString(R.string.text_order_has_received));
                            functionButton.setVisibility(View.GONE);
                            payButton.setText(mContext.getString(R.string.btn_apply_dispute));
                            payButton.setVisibility(View.VISIBLE);
                            payButton.setTextColor(mContext.getResources().getColor(R.color.app_color_gray_35));
                            payButton.setBackground(mContext.getResources().getDrawable(R.drawable.shape_spec_radio_button_gray_bg));
                            payButton.setOnClickListener(new CustomClickListener() {
                                @Override
                                public void onSingleClick() {
                                    //申请售后
                                    Intent intent = new Intent(mContext, OrderDisputeActivity.class);
                                    intent.putExtra("params_intent_extra_order_id", item.id);
                                    mContext.startActivity(intent);
                                }
                            });
                            break;
                    }
                    break;
                // Cancelled orders show only the state label, and both buttons are hidden.
                case "30": //已取消
                    orderStateView.setText(mContext.getString(R.string.text_order_has_canceled));
                    functionButton.setVisibility(View.GONE);
                    payButton.setVisibility(View.GONE);
                    break;
            }

        }

        // The container is emptied before inflating one child per goods entry, because a recycled
        // row still holds the previous order's goods views.
        LinearLayout itemLayout = helper.getView(R.id.ll_goods_info_layout);
        itemLayout.removeAllViews();
        for (MineOrderListBean.GoodsListBean bean : item.goods_list){
            View view = View.inflate(mContext, R.layout.layout_mine_order_list_item_goods_info, null);
            ImageView imageView = view.findViewById(R.id.iv_goods_image);
            // Only the first picture is shown. goods_pics must hold at least one entry, or get(0)
            // throws.
            GlideUtil.loadImageView(mContext, bean.goods_pics.get(0).url, imageView);
            TextView titleView = view.findViewById(R.id.tv_goods_title);
            titleView.setText(bean.goods_title);
            TextView priceView = view.findViewById(R.id.tv_goods_price);
            priceView.setText(String.format(mContext.getResources().getString(R.string.text_price), bean.goods_price));
            TextView countView = view.findViewById(R.id.tv_goods_count);
            countView.setText(String.format(mContext.getResources().getString(R.string.text_goods_number), bean.goods_number));
            TextView specView = view.findViewById(R.id.tv_goods_spec);
            // The spec text joins optional spec names with their item values. With spec1 "Color",
            // item1 "Red", an empty spec2 and item2 "L", the result is "Color Red L ". An empty
            // spec name means only the item value is written.
            StringBuilder sb = new StringBuilder();
            if (TextUtils.isEmpty(bean.spec1)){
                sb.append(bean.item1).append(" ");
            } else {
                sb.append(bean.spec1).append(" ").append(bean.item1).append(" ");
            }

            if (TextUtils.isEmpty(bean.spec2)){
                sb.append(bean.item2).append(" ");
            } else {
                sb.append(bean.spec2).append(" ").append(bean.item2);
            }

            specView.setText(sb.toString());
            LinearLayout itemContent = view.findViewById(R.id.ll_item_layout);
            // Tapping any goods row of the order opens order detail through the listener. gotoPay
            // is worked out at click time and is true only for unpaid orders (pay_status "10").
            itemContent.setOnClickListener(new CustomClickListener() {
                @Override
                public void onSingleClick() {
                    boolean gotoPay = item.pay_status.equals("10");
                    if (refreshListener != null){
                        refreshListener.gotoOrderDetailActivity(item.id, gotoPay);
                    }
                }
            });

            itemLayout.addView(view);
        }
    }

    /**
     * Sends the cancel request on an io thread and handles the reply on the main thread. Only
     * onSuccess is overridden here, and a null payload gets neither the toast nor the refresh.
     */
    private void cancelOrder(String orderId){
        RetrofitFactory.getRetrofit().create(OrderApi.class)
                .cancelOrder(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new XConsumer<String>(){
                    @Override
                    public void onSuccess(String data) {
                        if (data != null){
                            RxToast.showToast("订单取消成功");
                            if (refreshListener != null){
                                refreshListener.onRefresh();
                            }
                        }
                    }
                });
    }

    /**
     * Same flow as cancelOrder but for confirming receipt: a toast on a non-null payload, then a
     * listener refresh so the list is reloaded from page 1.
     */
    private void confirmReceiveGoods(String orderId){
        RetrofitFactory.getRetrofit().create(OrderApi.class)
                .confirmReceiveGoods(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new XConsumer<String>(){

                    @Override
                    public void onSuccess(String data) {
                        if (data != null){
                            RxToast.showToast("确认收货成功");
                            if (refreshListener != null){
                                refreshListener.onRefresh();
                            }
                        }
                    }
                });
    }

    /**
     * type picks both the prompt text and the confirm action: 1 cancels the order, 2 confirms
     * receipt. Any other value sets no prompt text, and confirm then only dismisses the dialog.
     */
    private void showConfirmDialog(String orderId, int type) {
        //type 1.取消订单，2.确认收货
        QMUIDialog.CustomDialogBuilder builder = new QMUIDialog.CustomDialogBuilder(mContext);
        builder.setLayout(R.layout.dialog_confirm_cancel_layout);
        QMUIDialog dialog = builder.setTitle("提示")
                .create(R.style.DialogTheme2);
        TextView contentView = dialog.findViewById(R.id.tv_content);
        switch (type){
            case 1:
                contentView.setText("是否取消订单？");
                break;
            case 2:
                contentView.setText("是否确认收货？");
                break;
        }
        TextView sureView = dialog.findViewById(R.id.tv_sure);
        // The dialog is dismissed before the request starts. The outcome is reported afterwards by
        // toast and list refresh, not inside the dialog.
        sureView.setOnClickListener(v -> {
            dialog.dismiss();
            switch (type){
                case 1:
                    //取消订单
                    cancelOrder(orderId);
                    break;
                case 2:
                    //确认收货
                    confirmReceiveGoods(orderId);
                    break;
            }
        });
        TextView cancelView = dialog.findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Implemented by the host fragment. onRefresh reloads the list after a successful cancel or
     * receipt confirmation, and the goto methods open the detail, dispute detail and lottery
     * screens.
     */
    public interface OnRefreshListener{
        void onRefresh();
        void gotoOrderDetailActivity(String orderId, boolean gotoPay);
        void gotoDisputeDetailActivity(String disputeId);
        void gotoLotteryDetailActivity(String orderId);
    }

}
