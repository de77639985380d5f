/*
 * Binds the rows of an order-detail list, which come in four kinds: supplier with address, status
 * and goods; payment breakdown; order number and times; shipment tracking. For each row, convert
 * casts the OrderDetailMultiBean item to the bean class that matches the holder's view type.
 * Buttons in the supplier row either open other activities or show a confirmation dialog whose
 * positive button calls OrderApi to cancel the order or confirm receipt. The tracking row's
 * complaint link fetches any earlier complaint text, shows it in an editable dialog guarded by
 * inputFilter, and posts the reason back. Each request runs on the io scheduler and delivers its
 * result on the main thread, where it shows a toast and notifies OnHandleFunctionListener.
 * cancelOrder writes to view fields captured during the last supplier-row binding, so that row
 * must have been bound first.
 */
package com.pelvizo.luckgo.modules.order.ui;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.api.RetrofitFactory;
import com.pelvizo.luckgo.api.XConsumer;
import com.pelvizo.luckgo.constant.Constants;
import com.pelvizo.luckgo.modules.dispute.ui.DisputeDetailActivity;
import com.pelvizo.luckgo.modules.dispute.ui.OrderDisputeActivity;
import com.pelvizo.luckgo.modules.goods.ui.GoodsDetailActivity;
import com.pelvizo.luckgo.modules.group.ui.GoodsGroupActivity;
import com.pelvizo.luckgo.modules.lottery.ui.LotteryDetailActivity;
import com.pelvizo.luckgo.modules.order.api.OrderApi;
import com.pelvizo.luckgo.modules.order.bean.ExpressComplainResponseBean;
import com.pelvizo.luckgo.modules.order.bean.OrderDetailBean;
import com.pelvizo.luckgo.modules.order.bean.OrderDetailMultiBean;
import com.pelvizo.luckgo.modules.prize.ui.PrizeDetailActivity2;
import com.pelvizo.luckgo.modules.shop.ui.ShopHomeActivity;
import com.pelvizo.luckgo.utils.CustomClickListener;
import com.pelvizo.luckgo.utils.GlideUtil;
import com.vondear.rxtool.view.RxToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Rows are bound through BaseViewHolder lookups inside convert. Besides the list given to the
 * constructor, the adapter keeps only the listener, the input filter and three view references
 * from the last supplier row.
 */
public class OrderDetailRecyclerViewAdapter extends BaseMultiItemQuickAdapter<OrderDetailMultiBean, BaseViewHolder> {

    /**
     * Action button of the most recently bound supplier row. cancelOrder hides it after a
     * successful cancellation, so it stays null until a TYPE_SUPPLY_INFO row has been bound.
     */
    private TextView functionButton;
    /**
     * Progress-step strip of the last bound supplier row. It is hidden for after-sale cases, for
     * cancelled orders, and by cancelOrder once a cancellation succeeds.
     */
    private LinearLayout mOrderStatusLayout;
    /**
     * Status label of the last bound supplier row. convert writes the computed status into it, and
     * cancelOrder overwrites it with "已取消" once cancellation succeeds.
     */
    private TextView orderState;
    /**
     * Optional callback. Every use checks it for null, so leaving it unset only skips the
     * notifications.
     */
    private OnHandleFunctionListener handleFunctionListener;

    public void setHandleFunctionListener(OnHandleFunctionListener handleFunctionListener) {
        this.handleFunctionListener = handleFunctionListener;
    }

    /**
     * Lets the hosting screen react after a network action. onHandleFunction follows a successful
     * cancellation and onRefreshView a successful receipt confirmation.
     */
    public interface OnHandleFunctionListener {
        void onHandleFunction();

        void onRefreshView();
    }

    /**
     * Registers one layout per view type so the base adapter can inflate a row by its item's type.
     * convert then casts the item to the bean class for that type, so an item whose class does not
     * match its type fails there with a ClassCastException.
     */
    public OrderDetailRecyclerViewAdapter(@Nullable List<OrderDetailMultiBean> data) {
        super(data);

        // 6: 商家信息, 3: 支付信息, 4: 订单信息, 5: 物流信息
        addItemType(OrderDetailMultiBean.TYPE_SUPPLY_INFO, R.layout.layout_order_supply_info_item);
        addItemType(OrderDetailMultiBean.TYPE_PAY_INFO, R.layout.layout_order_detail_pay_info_item);
        addItemType(OrderDetailMultiBean.TYPE_ORDER_INFO, R.layout.layout_order_info_item);
        addItemType(OrderDetailMultiBean.TYPE_CARRIAGE_INFO, R.layout.layout_order_carriage_info_item);
    }

    /**
     * Opens the supplier's shop page with the supplier id and title as string extras. The tap on
     * the supplier header calls it.
     */
    private void forwardShopHomeActivity(String supplyId, String supplyTitle) {
        Intent intent = new Intent(mContext, ShopHomeActivity.class);
        intent.putExtra("intent_extra_shop_supply_id", supplyId);
        intent.putExtra("intent_extra_shop_supply_title", supplyTitle);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailMultiBean item) {
        // The holder's view type selects both the bean cast and which views are filled. A view
        // type with no case leaves the row untouched.
        int itemViewType = helper.getItemViewType();
        switch (itemViewType) {
            case OrderDetailMultiBean.TYPE_SUPPLY_INFO: {
                OrderDetailBean.SupplyInfoBean supplyInfoBean = (OrderDetailBean.SupplyInfoBean) item;
                TextView needPayTextView = helper.getView(R.id.tv_order_need_pay_text);
                TextView needSendTextView = helper.getView(R.id.tv_need_send);
                TextView needReceiveTextView = helper.getView(R.id.tv_need_receive);
                TextView hasFinishedTextView = helper.getView(R.id.tv_has_finished);
                // Stored in a field rather than a local so that the asynchronous cancelOrder
                // callback can update this row later.
                mOrderStatusLayout = helper.getView(R.id.ll_order_status_layout);
                // The address lines are set only when address_info exists. Without it, those views
                // keep whatever text the layout or an earlier binding gave them.
                if (supplyInfoBean.address_info != null) {
                    helper.setText(R.id.tv_name_and_phone, supplyInfoBean.address_info.address_name + "  " + supplyInfoBean
                            .address_info.address_phone);
                    helper.setText(R.id.tv_address_detail, supplyInfoBean.address_info.address_province + " " +
                            supplyInfoBean.address_info.address_city + " " + supplyInfoBean.address_info.address_county + " " + supplyInfoBean
                            .address_info.address_address);
                }
                functionButton = helper.getView(R.id.btn_function);
                // Second button. Only the awaiting-receipt state shows it, with a dispute link;
                // every other handled branch hides it.
                TextView refundButton = helper.getView(R.id.btn_function_2);
                ImageView supplyImageView = helper.getView(R.id.iv_supply_header_image);
                GlideUtil.loadCircleImg(mContext, supplyInfoBean.supply_avatar, supplyImageView);
                helper.setText(R.id.tv_supply_title, supplyInfoBean.supply_title);
                RelativeLayout itemLayout = helper.getView(R.id.rl_supply_info_layout);
                itemLayout.setOnClickListener(new CustomClickListener() {
                    @Override
                    public void onSingleClick() {
                        forwardShopHomeActivity(supplyInfoBean.id, supplyInfoBean.supply_title);
                    }
                });
                orderState = helper.getView(R.id.tv_order_state);
                // Only orders_status "10" goes through the after-sale, payment and shipping checks
                // below. Any other value, including unknown ones, is shown as finished with the
                // lottery or prize button. A null status throws here.
                if (supplyInfoBean.orderInfoBean.orders_status.equals("10")) {
                    // An after-sale status above zero overrides the payment and shipping states.
                    // The label comes from the switch, the action button links to the dispute
                    // detail, and the second button and step strip are hidden. after_sale_status
                    // must be a decimal integer string, or parseInt throws NumberFormatException.
                    if (Integer.parseInt(supplyInfoBean.orderInfoBean.after_sale_status) > 0) {
                        // Several codes share a label: 2, 3, 6, 8 and 16 show the refund-success
                        // text, 12 and 13 the timeout text, and 5 and 17 the platform-handling
                        // text. A code above 17 matches no case and leaves the label with its
                        // previous text.
                        switch (Integer.parseInt(supplyInfoBean.orderInfoBean.after_sale_status)) {
                            case 1:
                                orderState.setText(mContext.getString(R.string.text_dispute_refund));
                                break;
                            case 2:
                                orderState.setText(mContext.getString(R.string.text_dispute_refund_success));
                                break;
                            case 3:
                                orderState.setText(mContext.getString(R.string.text_dispute_refund_success));
                                break;
                            case 4:
                                orderState.setText(mContext.getString(R.string.text_dispute_supply_refuse_refund));
                                break;
                            case 5:
                                orderState.setText(mContext.getString(R.string.text_dispute_platform_handle));
                                break;
                            case 6:
                                orderState.setText(mContext.getString(R.string.text_dispute_refund_success));
                                break;
                            case 7:
                                orderState.setText(mContext.getString(R.string.text_dispute_platform_refuse_refund));
                                break;
                            case 8:
                                orderState.setText(mContext.getString(R.string.text_dispute_refund_success));
                                break;
                            case 9:
                                orderState.setText(mContext.getString(R.string.text_dispute_apply_refund));
                                break;
                            case 10:
                                orderState.setText(mContext.getString(R.string.text_dispute_customer_refund));
                                break;
                            case 11:
                                orderState.setText(mContext.getString(R.string.text_dispute_customer_has_post));
                                break;
                            case 12:
                                orderState.setText(mContext.getString(R.string.text_dispute_time_out));
                                break;
                            case 13:
                                orderState.setText(mContext.getString(R.string.text_dispute_time_out));
                                break;
                            case 14:
                                orderState.setText(mContext.getString(R.string.text_dispute_apply_cancel));
                                break;
                            case 15:
                                orderState.setText(mContext.getString(R.string.text_dispute_supply_refuse_refund2));
                                break;
                            case 16:
                                orderState.setText(mContext.getString(R.string.text_dispute_refund_success));
                                break;
                            case 17:
                                orderState.setText(mContext.getString(R.string.text_dispute_platform_handle));
                                break;
                        }
                        // The dispute-detail button is set up for every positive after-sale code,
                        // whether or not the switch matched one. It passes dispute_id to
                        // DisputeDetailActivity.
                        functionButton.setText(mContext.getString(R.string.text_dispute_detail));
                        functionButton.setVisibility(View.VISIBLE);
                        functionButton.setTextColor(mContext.getResources().getColor(R.color.app_color_gray_35));
                        functionButton.setBackground(mContext.getResources().getDrawable(R.drawable.shape_spec_radio_button_gray_bg));
                        functionButton.setOnClickListener(new CustomClickListener() {
                            @Override
                            public void onSingleClick() {
                                Intent intent = new Intent(mContext, DisputeDetailActivity.class);
                                intent.putExtra("intent_extra_dispute_id", supplyInfoBean.orderInfoBean.dispute_id);
                                mContext.startActivity(intent);
                            }
                        });
                        refundButton.setVisibility(View.GONE);
                        mOrderStatusLayout.setVisibility(View.GONE);
                    } else {
                        // With no after-sale case, the label and buttons follow pay_status. "10"
                        // offers cancellation, "20" defers to send_status, and "30" hides every
                        // action. Other values match nothing and leave the views as a prior
                        // binding configured them.
                        switch (supplyInfoBean.orderInfoBean.pay_status) {
                            case "10":
                                // 未付款
                                orderState.setText(mContext.getString(R.string.text_order_need_pay));
                                // 待付款
                                needPayTextView.setTextColor(mContext.getResources().getColor(R.color.app_color_gray_35));
                                functionButton.setText("取消订单");
                                functionButton.setVisibility(View.VISIBLE);
                                functionButton.setTextColor(mContext.getResources().getColor(R.color.app_color_gray_35));
                                functionButton.setBackground(mContext.getResources().getDrawable(R.drawable.shape_spec_radio_button_gray_bg));
                                functionButton.setOnClickListener(new CustomClickListener() {
                                    @Override
                                    public void onSingleClick() {
                                        // Type 1 makes the dialog ask about cancelling and, on
                                        // confirm, run cancelOrder with this order id.
                                        showConfirmDialog(supplyInfoBean.orderInfoBean.id, 1);
                                    }
                                });
                                refundButton.setVisibility(View.GONE);
                                break;
                            case "20":
                                // Paid orders branch again on send_status. "10" offers only a
                                // dispute, "20" offers confirm-receipt plus a dispute on the
                                // second button, and "30" offers only a dispute. Other codes set
                                // no label or buttons.
                                switch (supplyInfoBean.orderInfoBean.send_status) {
                                    case "10":
                                        // 待发货
                                        orderState.setText(mContext.getString(R.string.text_order_has_pay));
                                        needSendTextView.setTextColor(mContext.getResources().getColor(R.color.app_color_gray_35));
                                        functionButton.setText(mContext.getString(R.string.btn_apply_dispute));
                                        functionButton.setVisibility(View.VISIBLE);
                                        functionButton.setTextColor(mContext.getResources().getColor(R.color.app_color_gray_35));
                                        functionButton.setBackground(mContext.getResources().getDrawable(R.drawable.shape_spec_radio_button_gray_bg));
                                        functionButton.setOnClickListener(new CustomClickListener() {
                                            @Override
                                            public void onSingleClick() {
                                                Intent intent = new Intent(mContext, OrderDisputeActivity.class);
                                                // The dispute screen takes the order id here, unlike
                                                // DisputeDetailActivity above, which takes
                                                // dispute_id.
                                                intent.putExtra("params_intent_extra_order_id", supplyInfoBean.orderInfoBean.id);
                                                mContext.startActivity(intent);
                                            }
                                        });
                                        refundButton.setVisibility(View.GONE);
                                        break;
                                    case "20":
                                        // 待收货
                                        orderState.setText(mContext.getString(R.string.text_order_has_post));
                                        needReceiveTextView.setTextColor(mContext.getResources().getColor(R.color.app_color_gray_35));
                                        functionButton.setText(mContext.getString(R.string.btn_confirm_receive_order));
                                        functionButton.setVisibility(View
                                                .VISIBLE);
                                        // White text on the red background sets confirm-receipt
                                        // apart from the gray dispute button beside it.
                                        functionButton.setTextColor(mContext.getResources().getColor(R.color.app_color_white));
                                        functionButton.setBackground(mContext.getResources().getDrawable(R.drawable.shape_spec_radio_button_red_bg));
                                        functionButton.setOnClickListener(new CustomClickListener() {
                                            @Override
                                            public void onSingleClick() {
                                                // Type 2 routes the confirmation to
                                                // confirmReceiveGoods, which asks the host to reload
                                                // through onRefreshView on success.
                                                showConfirmDialog(supplyInfoBean.orderInfoBean.id, 2);
                                            }
                                        });
                                        refundButton.setText(mContext.getString(R.string.btn_apply_dispute));
                                        refundButton.setVisibility(View.VISIBLE);
                                        refundButton.setTextColor(mContext.getResources().getColor(R.color.app_color_gray_35));
                                        refundButton.setBackground(mContext.getResources().getDrawable(R.drawable.shape_spec_radio_button_gray_bg));
                                        refundButton.setOnClickListener(new CustomClickListener() {
                                            @Override
                                            public void onSingleClick() {
                                                Intent intent = new Intent(mContext, OrderDisputeActivity.class);
                                                intent.putExtra("params_intent_extra_order_id", supplyInfoBean.orderInfoBean.id);
                                                mContext.startActivity(intent);
                                            }
                                        });
                                        break;
                                    case "30":
                                        // 已收货
                                        orderState.setText(mContext.getString(R.string.text_order_has_received));
                                        functionButton.setText(mContext.getString(R.string.btn_apply_dispute));
                                        functionButton.setVisibility(View.VISIBLE);
                                        functionButton.setTextColor(mContext.getResources().getColor(R.color.app_color_gray_35));
                                        functionButton.setBackground(mContext.getResources().getDrawable(R.drawable.shape_spec_radio_button_gray_bg));
                                        functionButton.setOnClickListener(new CustomClickListener() {
                                            @Override
                                            public void onSingleClick() {
                                                Intent intent = new Intent(mContext, OrderDisputeActivity.class);
                                                intent.putExtra("params_intent_extra_order_id", supplyInfoBean.orderInfoBean.id);
                                                mContext.startActivity(intent);
                                            }
                                        });
                                        refundButton.setVisibility(View.GONE);
                                        break;
                                }
                                break;
                            case "30":
                                // 已取消
                                orderState.setText(mContext.getString(R.string.text_order_has_canceled));

                                // A cancelled order hides the step strip and both buttons, the
                                // same state cancelOrder produces on the shared fields after a
                                // live cancellation.
                                mOrderStatusLayout.setVisibility(View.GONE);
                                functionButton.setVisibility(View.GONE);
                                refundButton.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // 已完成
                    hasFinishedTextView.setTextColor(mContext.getResources().getColor(R.color.app_color_gray_35));
                    orderState.setText(mContext.getString(R.string.text_order_success_finish));
                    refundButton.setVisibility(View.GONE);
                    functionButton.setVisibility(View.VISIBLE);
                    // award_status must parse as an integer. 0 shows the red "立即抽奖" button, 1 a
                    // gray "未中奖" button, and any other value the red "查看奖品" button.
                    if (Integer.parseInt(supplyInfoBean.orderInfoBean.award_status) == 0) {
                        functionButton.setText("立即抽奖");
                        functionButton.setBackground(mContext.getResources().getDrawable(R.drawable.shape_spec_radio_button_red_bg));
                        functionButton.setTextColor(mContext.getResources().getColor(R.color.app_color_white));
                    } else if (Integer.parseInt(supplyInfoBean.orderInfoBean.award_status) == 1) {
                        functionButton.setText("未中奖");
                        functionButton.setBackground(mContext.getResources().getDrawable(R.drawable.shape_spec_radio_button_gray_bg));
                        functionButton.setTextColor(mContext.getResources().getColor(R.color.app_color_gray_35));
                    } else {
                        functionButton.setText("查看奖品");
                        functionButton.setBackground(mContext.getResources().getDrawable(R.drawable.shape_spec_radio_button_red_bg));
                        functionButton.setTextColor(mContext.getResources().getColor(R.color.app_color_white));
                    }
                    functionButton.setOnClickListener(new CustomClickListener() {
                        @Override
                        public void onSingleClick() {
                            // award_status is read again at tap time from the same bean. 0 opens
                            // the lottery screen and 2 opens the prize screen, both keyed by the
                            // order id. Any other value, including 1, does nothing on tap.
                            if (Integer.parseInt(supplyInfoBean.orderInfoBean.award_status) == 0) {
                                Intent intent = new Intent(mContext, LotteryDetailActivity.class);
                                intent.putExtra("params_intetn_extra_order_id", supplyInfoBean.orderInfoBean.id);
                                mContext.startActivity(intent);
                            } else if (Integer.parseInt(supplyInfoBean.orderInfoBean.award_status) == 2) {
                                Intent intent = new Intent(mContext, PrizeDetailActivity2.class);
                                intent.putExtra("param_intent_extra_prize_id", supplyInfoBean.orderInfoBean.id);
                                intent.putExtra("param_intent_extra_params_tyep", true);
                                mContext.startActivity(intent);
                            }
                        }
                    });
                }

                // The goods list is rebuilt on every binding. Clearing it first keeps a recycled
                // holder from showing the previous order's goods ahead of the new ones.
                LinearLayout goodsLayout = helper.getView(R.id.ll_goods_info_layout);
                goodsLayout.removeAllViews();
                // order_goods must be non-null. Each goods item needs at least one picture,
                // because the first entry of goods_pics supplies the thumbnail.
                for (OrderDetailBean.GoodsInfoBean goodsInfoBean : supplyInfoBean.order_goods) {
                    View goodsView = View.inflate(mContext, R.layout.layout_mine_order_list_item_goods_info, null);
                    ImageView goodsImage = goodsView.findViewById(R.id.iv_goods_image);
                    GlideUtil.loadImageView(mContext, goodsInfoBean.goods_pics.get(0).url, goodsImage);
                    ((TextView) goodsView.findViewById(R.id.tv_goods_title)).setText(goodsInfoBean.goods_title);
                    ((TextView) goodsView.findViewById(R.id.tv_goods_price)).setText(String.format(mContext.getResources().getString(R.string
                            .text_price), goodsInfoBean.goods_price));
                    ((TextView) goodsView.findViewById(R.id.tv_goods_count)).setText(String.format(mContext.getResources().getString(R.string
                            .text_goods_number), goodsInfoBean.goods_number));
                    TextView goodsSpecTextView = goodsView.findViewById(R.id.tv_goods_spec);
                    // Builds the spec line from two optional name and value pairs. For spec1
                    // "Color", item1 "Red", spec2 "Size", item2 "L" it yields "Color Red Size L".
                    // With spec1 empty it yields "Red Size L", and with spec2 also empty it yields
                    // "Red L " with a trailing space.
                    StringBuilder sb = new StringBuilder();
                    if (TextUtils.isEmpty(goodsInfoBean.spec1)) {
                        sb.append(goodsInfoBean.item1).append(" ");
                    } else {
                        sb.append(goodsInfoBean.spec1).append(" ").append(goodsInfoBean.item1).append(" ");
                    }
                    if (TextUtils.isEmpty(goodsInfoBean.spec2)) {
                        sb.append(goodsInfoBean.item2).append(" ");
                    } else {
                        sb.append(goodsInfoBean.spec2).append(" ").append(goodsInfoBean.item2);
                    }
                    goodsSpecTextView.setText(sb.toString());
                    goodsView.findViewById(R.id.ll_item_layout).setOnClickListener(new CustomClickListener() {
                        @Override
                        public void onSingleClick() {
                            // group_type "10" opens the single goods page by goods_id. Any other
                            // value opens the group page by the order's group_id, so every goods
                            // row of such an order leads to the same page.
                            if (supplyInfoBean.orderInfoBean.group_type.equals("10")) {
                                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                                intent.putExtra("params_intent_extra_goods_id", goodsInfoBean.goods_id);
                                mContext.startActivity(intent);
                            } else {
                                Intent intent = new Intent(mContext, GoodsGroupActivity.class);
                                intent.putExtra("params_intent_extra_group_id", supplyInfoBean.orderInfoBean.group_id);
                                mContext.startActivity(intent);
                            }
                        }
                    });
                    goodsLayout.addView(goodsView);
                }
                break;
            }
            case OrderDetailMultiBean.TYPE_ORDER_INFO: {
                OrderDetailBean.OrderInfoBean orderInfoBean = (OrderDetailBean.OrderInfoBean) item;
                helper.setText(R.id.tv_order_pay_no, orderInfoBean.order_num);
                helper.setText(R.id.tv_order_pay_wx_no, orderInfoBean.transaction_id);
                // created_at and pay_time are numeric strings scaled by Constants.TIME_UNIT into
                // the milliseconds that TimeUtils.millis2String formats. Both must parse as longs,
                // or parseLong throws.
                helper.setText(R.id.tv_order_create_time, TimeUtils.millis2String(Long.parseLong(orderInfoBean.created_at) * Constants.TIME_UNIT));
                // A pay time of zero or below leaves the pay-time field as the layout or an
                // earlier binding left it.
                if (Long.parseLong(orderInfoBean.pay_time) > 0) {
                    helper.setText(R.id.tv_order_pay_time, TimeUtils.millis2String(Long.parseLong(orderInfoBean.pay_time) * Constants.TIME_UNIT));
                }
                break;
            }
            case OrderDetailMultiBean.TYPE_PAY_INFO: {
                OrderDetailBean.OrderPayInfoBean orderPayInfoBean = (OrderDetailBean.OrderPayInfoBean) item;
                // Each amount goes into the text_price format as the received string, with no
                // numeric rounding. Only the four deductions are parsed, and only to decide
                // whether their lines show.
                helper.setText(R.id.tv_order_pay_total_price, String.format(mContext.getResources().getString(R.string.text_price),
                        orderPayInfoBean.totalPrice));
                helper.setText(R.id.tv_order_carriage_fee, String.format(mContext.getResources().getString(R.string.text_price),
                        orderPayInfoBean.carriageFe));

                LinearLayout walletDeductLayout = helper.getView(R.id.ll_wallet_deduct_layout);
                // Each deduction line is shown only when its amount parses above zero; the strings
                // are parsed as doubles, so null or non-numeric amounts throw. Both branches set
                // the visibility because a recycled holder keeps the previous state.
                if (Double.parseDouble(orderPayInfoBean.walletDeduct) > 0) {
                    walletDeductLayout.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_order_wallet_deduct, String.format(mContext.getResources().getString(R.string.text_price),
                            orderPayInfoBean.walletDeduct));
                } else {
                    walletDeductLayout.setVisibility(View.GONE);
                }
                LinearLayout memberDeductLayout = helper.getView(R.id.ll_member_deduct_layout);
                if (Double.parseDouble(orderPayInfoBean.memberDeduct) > 0) {
                    memberDeductLayout.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_order_member_deduct, String.format(mContext.getResources().getString(R.string.text_price),
                            orderPayInfoBean.memberDeduct));
                } else {
                    memberDeductLayout.setVisibility(View.GONE);
                }
                LinearLayout couponDeductLayout = helper.getView(R.id.ll_coupon_deduct_layout);
                if (Double.parseDouble(orderPayInfoBean.couponDeduct) > 0) {
                    couponDeductLayout.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_order_coupon_deduct, String.format(mContext.getResources().getString(R.string.text_price),
                            orderPayInfoBean.couponDeduct));
                } else {
                    couponDeductLayout.setVisibility(View.GONE);
                }
                LinearLayout groupDeductLayout = helper.getView(R.id.ll_group_deduct_layout);
                if (Double.parseDouble(orderPayInfoBean.groupDeduct) > 0) {
                    groupDeductLayout.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_order_group_deduct, String.format(mContext.getResources().getString(R.string.text_price),
                            orderPayInfoBean.groupDeduct));
                } else {
                    groupDeductLayout.setVisibility(View.GONE);
                }
                helper.setText(R.id.tv_order_real_pay, String.format(mContext.getResources().getString(R.string.text_price), orderPayInfoBean
                        .realPay));
                break;
            }
            case OrderDetailMultiBean.TYPE_CARRIAGE_INFO: {
                OrderDetailBean.OrderCarriageInfo carriageInfo = (OrderDetailBean.OrderCarriageInfo) item;
                helper.setText(R.id.tv_order_carriage_company, carriageInfo.company);
                helper.setText(R.id.tv_order_carriage_no, carriageInfo.number);
                LinearLayout carriageContentLayout = helper.getView(R.id.ll_carriage_detail_info);
                // Tracking entries are rebuilt on each binding. Clearing first keeps a recycled
                // holder from stacking entries from an earlier order.
                carriageContentLayout.removeAllViews();
                // A null or empty content list leaves the tracking area empty, while the carrier
                // name and number still show.
                if (carriageInfo.content != null && carriageInfo.content.size() != 0) {
                    for (OrderDetailBean.OrderCarriageInfo.ContentBean contentBean : carriageInfo.content) {
                        // Each entry gets its own inflated row with the event text and its time
                        // string, appended in list order.
                        View carriageInfoView = View.inflate(mContext, R.layout.layout_carriage_info_list_item, null);
                        ((TextView) carriageInfoView.findViewById(R.id.tv_carriage_content)).setText(contentBean.context);
                        ((TextView) carriageInfoView.findViewById(R.id.tv_carriage_time_log)).setText(contentBean.ftime);
                        carriageContentLayout.addView(carriageInfoView);
                    }
                }
                TextView complaintTextView = helper.getView(R.id.tv_complaint_text);
                // Tapping the complaint link calls getCarriageComplainInfo with this shipment's
                // order_id. The dialog appears only from that request's success callback.
                complaintTextView.setOnClickListener(new CustomClickListener() {
                    @Override
                    public void onSingleClick() {
                        getCarriageComplainInfo(carriageInfo.order_id);
                    }
                });
                break;
            }
        }

    }

    /**
     * 获取物流投诉信息，并弹窗提示
     *
     * @param orderId
     */
    private void getCarriageComplainInfo(final String orderId) {
        // Asks OrderApi for any complaint already on file for the order, so the dialog can open
        // prefilled. The request runs on the io scheduler and the result arrives on the main
        // thread, where a dialog may be shown. A null body opens the dialog with an empty reason.
        RetrofitFactory.getRetrofit().create(OrderApi.class).getExpressComplainInfo(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new XConsumer<ExpressComplainResponseBean>() {
                    @Override
                    public void onSuccess(ExpressComplainResponseBean bean) {
                        if (bean != null) {
                            showComplaintDialog(orderId, bean.content);
                        } else {
                           showComplaintDialog(orderId, "");
                        }
                    }
                });
    }

    /**
     * 物流投诉弹窗
     * @param orderId
     * @param content
     */
    private void showComplaintDialog(String orderId, String content) {
        // Builds the complaint dialog from a custom layout. The reason field and both buttons are
        // looked up on the dialog returned by create, so they exist only after that call.
        QMUIDialog.CustomDialogBuilder builder = new QMUIDialog.CustomDialogBuilder(mContext);
        builder.setLayout(R.layout.dialog_carriage_complaint_layout);
        QMUIDialog dialog = builder.setTitle("请填写投诉原因")
                .create(R.style.DialogTheme2);
        EditText reasonEditText = dialog.findViewById(R.id.et_content);
        // The filter is installed before setText, so the platform passes the prefilled complaint
        // through it too. If that text contains any character the pattern rejects, the whole
        // prefill is dropped and the warning toast appears.
        reasonEditText.setFilters(new InputFilter[]{inputFilter});
        reasonEditText.setText(content);
        TextView sureTextView = dialog.findViewById(R.id.tv_sure);
        // Confirm dismisses first and then submits the trimmed text. Nothing here checks the
        // length, so an empty reason is still sent.
        sureTextView.setOnClickListener(v -> {
            dialog.dismiss();
            submitComplaintReason(orderId, reasonEditText.getText().toString().trim());
        });
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Posts the reason for the order's shipment. A non-null response body shows a toast, and
     * nothing on screen changes otherwise.
     */
    private void submitComplaintReason(String orderId, String content) {
        RetrofitFactory.getRetrofit().create(OrderApi.class).orderExpressComplain(orderId, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new XConsumer<ExpressComplainResponseBean>() {
                    @Override
                    public void onSuccess(ExpressComplainResponseBean bean) {
                        if (null != bean) {
                            RxToast.showToast("物流投诉成功");
                        }
                    }
                });
    }

    /**
     * Rejects any inserted text containing a character other than ASCII letters, digits,
     * underscore or the CJK range U+4E00 to U+9FA5. Returning "" drops the whole insertion and
     * shows a toast, while returning null keeps it. For example, typing "a" is kept, but pasting
     * "ab c" is dropped entirely because of the space. The pattern is run on the whole source
     * sequence, not only its start to end slice.
     */
    InputFilter inputFilter = new InputFilter() {
        Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_]");

        @Override
        public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
            Matcher matcher = pattern.matcher(charSequence);
            if (matcher.find()) {
                RxToast.showToast("只能输入汉字,英文，数字");
                return "";
            } else {
                return null;
            }
        }
    };

    /**
     * 调用接口 取消订单
     *
     * @param orderId 订单id
     */
    private void cancelOrder(String orderId) {
        // Requests cancellation, treating a non-null response as success. On success it hides the
        // action button and step strip of the last bound supplier row, relabels its status, then
        // notifies the host through onHandleFunction.
        RetrofitFactory.getRetrofit().create(OrderApi.class).cancelOrder(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new XConsumer<String>() {
                    @Override
                    public void onSuccess(String s) {
                        if (s != null) {
                            RxToast.showToast("订单取消成功");
                            functionButton.setVisibility(View.GONE);
                            orderState.setText("已取消");
                            mOrderStatusLayout.setVisibility(View.GONE);
                            if (handleFunctionListener != null) {
                                handleFunctionListener.onHandleFunction();
                            }
                        }
                    }
                });
    }

    /**
     * 调用接口 确认收货
     *
     * @param orderId 订单id
     */
    private void confirmReceiveGoods(String orderId) {
        // Confirms receipt. A non-null response shows a toast and asks the host to reload through
        // onRefreshView, since this method changes no views itself.
        RetrofitFactory.getRetrofit().create(OrderApi.class).confirmReceiveGoods(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new XConsumer<String>() {
                    @Override
                    public void onSuccess(String s) {
                        if (s != null) {
                            RxToast.showToast("确认收货成功");
                            if (handleFunctionListener != null) {
                                handleFunctionListener.onRefreshView();
                            }
                        }
                    }
                });
    }

    /**
     * 取消订单或确认收货提示
     */
    private void showConfirmDialog(String orderId, int type) {
        // Type 1 asks about cancelling and type 2 about confirming receipt. Any other type keeps
        // the layout's own message, and the confirm button then only dismisses.
        QMUIDialog.CustomDialogBuilder dialog = new QMUIDialog.CustomDialogBuilder(mContext);
        dialog.setLayout(R.layout.dialog_confirm_cancel_layout);
        QMUIDialog tipsDialog = dialog.setTitle("提示")
                .create(R.style.DialogTheme2);
        TextView contentTextView = tipsDialog.findViewById(R.id.tv_content);
        switch (type) {
            case 1:
                contentTextView.setText("是否取消订单？");
                break;
            case 2:
                contentTextView.setText("是否确认收货？");
                break;
        }
        TextView sureTextView = tipsDialog.findViewById(R.id.tv_sure);
        // The dialog is dismissed before the request starts, so it closes whatever the request's
        // outcome.
        sureTextView.setOnClickListener(v -> {
            tipsDialog.dismiss();
            switch (type) {
                case 1:
                    cancelOrder(orderId);
                    break;
                case 2:
                    confirmReceiveGoods(orderId);
                    break;
                default:
                    break;
            }
        });
        TextView cancelTextView = tipsDialog.findViewById(R.id.tv_cancel);
        cancelTextView.setOnClickListener(v -> tipsDialog.dismiss());
        tipsDialog.show();
    }


}
