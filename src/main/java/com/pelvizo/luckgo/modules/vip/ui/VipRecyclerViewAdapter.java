/*
 * Binds a mixed list of VIP page rows to six layouts, one per item type registered in the
 * constructor. convert switches on the row's view type, casts the VipMultiBean to the matching
 * VipBean subclass and fills that layout's views. The header row styles its buy button by
 * membership state and expiry, and wires the button to a VipApi request whose order result goes to
 * onHandlePaySuccess, which passes it to the PayTool singleton. A single loading dialog held in
 * mWaitingDlg is shown before that request and dismissed in both of its callbacks.
 */
package com.pelvizo.luckgo.modules.vip.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.api.RetrofitFactory;
import com.pelvizo.luckgo.api.XConsumer;
import com.pelvizo.luckgo.constant.Constants;
import com.pelvizo.luckgo.modules.order.bean.CreateOrderResponseBean;
import com.pelvizo.luckgo.modules.pay.tools.PayTool;
import com.pelvizo.luckgo.modules.vip.api.VipApi;
import com.pelvizo.luckgo.modules.vip.bean.VipBean;
import com.pelvizo.luckgo.modules.vip.bean.VipMultiBean;
import com.pelvizo.luckgo.utils.CustomClickListener;
import com.pelvizo.luckgo.utils.GlideUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class  VipRecyclerViewAdapter extends BaseMultiItemQuickAdapter<VipMultiBean, BaseViewHolder> {

    /**
     * Supplies resources and layout inflation, is the parent context for the loading dialog, and
     * starts VipBuyLogActivity.
     */
    private Context mContext;
    private OnHandlePaySuccessListener handlePaySuccessListener;
    /**
     * Built on the first buy click by showLoadingDialog and reused afterwards; the request
     * callbacks dismiss it, which depends on showLoadingDialog having run before the request.
     */
    private QMUITipDialog mWaitingDlg;

    /**
     * Stores the listener, replacing any earlier one.
     */
    public void setHandlePaySuccessListener(OnHandlePaySuccessListener listener) {
        handlePaySuccessListener = listener;
    }

    public interface OnHandlePaySuccessListener {
        public void onHandlePaySuccess();
    }

    /**
     * Each item type is mapped to its layout here, so the view types seen by convert are exactly
     * these six constants.
     */
    public VipRecyclerViewAdapter(Context context, @Nullable List<VipMultiBean> data) {
        super(data);

        mContext = context;
        addItemType(VipMultiBean.TYPE_VIP_HEADER, R.layout.layout_vip_header_item);
        addItemType(VipMultiBean.TYPE_VIP_PRIVILEGE, R.layout.layout_vip_privilege_layout);
        addItemType(VipMultiBean.TYPE_VIP_TICKET, R.layout.layout_vip_ticket_item);
        addItemType(VipMultiBean.TYPE_VIP_MEMBER_TICKET, R.layout.layout_vip_ticket_member_item);
        addItemType(VipMultiBean.TYPE_VIP_GOODS, R.layout.item_common_goods_view_item);
        addItemType(VipMultiBean.TYPE_VIP_MODULE_TITLE, R.layout.layout_module_function_title_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipMultiBean item) {
        // Every case casts the item to the class that matches its type, so an item whose declared
        // type and class disagree throws ClassCastException.
        switch (helper.getItemViewType()) {
            case VipMultiBean.TYPE_VIP_HEADER: {
                // 头部bar的背景，与权益展示
                VipBean.VipHeader bean = (VipBean.VipHeader) item;
                // Any nonzero is_member counts as a member, not only 1.
                boolean isMember = (bean.user.is_member != 0);
                TextView buyText = helper.getView(R.id.tv_vip_pay);
                TextView buyLogText = helper.getView(R.id.tv_buy_log);
                if (!isMember) {
                    // The resource string's placeholders receive member_deduct first and
                    // coupon_total second.
                    String privilegeText = String.format(mContext.getResources().getString(R.string.text_vip_member_privilege), bean.member.member_deduct, bean.member.coupon_total);
                    helper.setText(R.id.tv_vip_member_privilege, privilegeText);
                    helper.setText(R.id.tv_vip_valid_time, mContext.getResources().getString(R.string.text_vip_member_valid_time));
                    helper.setVisible(R.id.ll_vip_member_price_layout, true);
                    helper.setText(R.id.tv_vip_money, bean.member.member_now_open_price);
                    TextView originPriceText = helper.getView(R.id.tv_vip_origin_price);
                    originPriceText.setText(bean.member.member_open_price);
                    // setFlags replaces the paint's whole flag set with strike-through alone,
                    // rather than adding it to the existing flags.
                    originPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                    // member_time_end is scaled by Constants.TIME_UNIT and then compared with
                    // System.currentTimeMillis. An end time at or before now takes the first
                    // branch, which shows the open text and hides the purchase log; a later end
                    // time shows the renew text and the log link.
                    long vipTime = bean.user.member_time_end * Constants.TIME_UNIT;
                    if (vipTime <= System.currentTimeMillis()) {
                        buyText.setText("立即开通");
                        buyLogText.setVisibility(View.GONE);
                    } else {
                        buyText.setText("立即续费");
                        buyLogText.setVisibility(View.VISIBLE);
                    }

                    // Both branches set background, size, colour and text size, because row views
                    // are recycled and would otherwise keep the style of the branch that last
                    // bound them.
                    buyText.setBackground(mContext.getResources().getDrawable(R.drawable.shape_common_button_write_bg));
                    // A fixed button of 120 by 40 dp, converted to pixels for the current screen
                    // density.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ConvertUtils.dp2px(120), ConvertUtils.dp2px(40));
                    buyText.setLayoutParams(layoutParams);
                    buyText.setTextColor(mContext.getResources().getColor(R.color.app_color_red));
                    buyText.setTextSize(14);
                } else {
                    // Member branch: shows the expiry date, hides the price block and turns the
                    // button into plain white text.
                    helper.setText(R.id.tv_vip_member_privilege, mContext.getResources().getString(R.string.text_vip_member_tip));
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
                    // The same scaled end time used for the comparison above is formatted with the
                    // year/month/day pattern.
                    String vipTime = TimeUtils.millis2String(bean.user.member_time_end * Constants.TIME_UNIT, format);
                    helper.setText(R.id.tv_vip_valid_time, String.format(mContext.getResources().getString(R.string.text_vip_member_invalid_time), vipTime));

                    helper.setVisible(R.id.ll_vip_member_price_layout, false);
                    buyText.setText("立即续费");
                    buyText.setBackground(null);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    buyText.setLayoutParams(layoutParams);
                    buyText.setTextColor(mContext.getResources().getColor(R.color.app_color_white));
                    buyText.setTextSize(16);
                    buyLogText.setVisibility(View.VISIBLE);
                }

                // Created on each bind and captured by the click listener below, which passes it
                // to payForVipMember as it stands.
                Map<String, Object> params = new HashMap<>();

                // Each bind sets a new listener on the recycled button, which replaces the one
                // from the earlier binding.
                buyText.setOnClickListener(new CustomClickListener() {
                    @Override
                    public void onSingleClick() {
                        // The dialog is shown before subscribing, so that mWaitingDlg already
                        // exists when either callback dismisses it.
                        showLoadingDialog();
                        // The request runs on the IO scheduler, and its results are delivered on
                        // the main thread so the callbacks can touch the dialog and start payment
                        // on the UI thread.
                        RetrofitFactory.getRetrofit().create(VipApi.class)
                                .payForVipMember(params)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new XConsumer<CreateOrderResponseBean>() {
                                    @Override
                                    public void onSuccess(CreateOrderResponseBean bean) {
                                        // Payment is handed off first, and the dialog is dismissed
                                        // afterwards.
                                        onHandlePaySuccess(bean);
                                        mWaitingDlg.dismiss();
                                    }

                                    @Override
                                    public void onFailed(int code, String msg) {
                                        // The base class handling of the failure code and message
                                        // runs before the dialog is closed.
                                        super.onFailed(code, msg);
                                        mWaitingDlg.dismiss();
                                    }
                                });
                    }
                });

                buyLogText.setOnClickListener(new CustomClickListener() {
                    @Override
                    public void onSingleClick() {
                        Intent intent = new Intent(mContext, VipBuyLogActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                break;
            }

            case VipMultiBean.TYPE_VIP_PRIVILEGE: {
                // 会员权益展示
                VipBean.VipPrivilegeBean bean = (VipBean.VipPrivilegeBean) item;
                LinearLayout linearLayout = helper.getView(R.id.ll_vip_privilege_layout);
                // The container is cleared before it is refilled; without this, rebinding a
                // recycled row that has 3 privileges would leave 6 entries instead of 3.
                linearLayout.removeAllViews();
                for (int i = 0; i < bean.privilegeList.size(); i++) {
                    View itemView = View.inflate(mContext, R.layout.layout_vip_privilege_item, null);
                    TextView titleText = itemView.findViewById(R.id.vip_privilege_title);
                    // Titles are numbered from 1, so privilegeList index 0 gets number 1 and index
                    // 2 gets number 3.
                    titleText.setText(String.format(mContext.getResources().getString(R.string.text_privilege_title), i + 1));
                    TextView valueText = itemView.findViewById(R.id.vip_privilege_value);
                    valueText.setText(bean.privilegeList.get(i));
                    linearLayout.addView(itemView);
                }
                break;
            }

            case VipMultiBean.TYPE_VIP_TICKET: {
                // 优惠券
                VipBean.VipTicketBean bean = (VipBean.VipTicketBean) item;
                helper.setText(R.id.tv_vip_ticket_money, bean.ticketValue);
                break;
            }

            case VipMultiBean.TYPE_VIP_MODULE_TITLE: {
                // 模块（优惠券、特权商品）title
                VipBean.ModuleTitleBean bean = (VipBean.ModuleTitleBean) item;
                helper.setText(R.id.tv_module_title, bean.title);
                break;
            }

            case VipMultiBean.TYPE_VIP_MEMBER_TICKET: {
                // 会员券
                VipBean.VipMemberTicketBean bean = (VipBean.VipMemberTicketBean) item;
                TextView discountText = helper.getView(R.id.tv_ticket_money);
                discountText.setText(bean.discount_money);
                TextView discountTitle = helper.getView(R.id.tv_ticket_yuan);
                TextView conditionText = helper.getView(R.id.tv_ticket_condition);
                TextView validText = helper.getView(R.id.tv_ticket_valid_time);
                // coupon_end_at is a string parsed as a long, so a non-numeric value throws
                // NumberFormatException. The parsed value is scaled by Constants.TIME_UNIT and
                // formatted as yyyy.MM.dd.
                validText.setText(String.format(mContext.getResources().getString(R.string.text_valid_time), TimeUtils.millis2String(Long.parseLong(bean.coupon_end_at) * Constants.TIME_UNIT, new SimpleDateFormat("yyyy.MM.dd"))));
                LinearLayout layout = helper.getView(R.id.ll_vip_ticket_member_layout);
                View horizontalView = helper.getView(R.id.vip_horizontal_line);
                ImageView ivHasUsed = helper.getView(R.id.iv_ticket_has_used);
                // Status 10 gets the red, active styling. Any other status gets the grey styling,
                // and the stamp icon is chosen by whether the status is 20.
                if (bean.coupon_status == 10) {
                    // 可使用
                    discountText.setTextColor(mContext.getResources().getColor(R.color.app_color_red));
                    discountTitle.setTextColor(mContext.getResources().getColor(R.color.app_color_red));
                    conditionText.setTextColor(mContext.getResources().getColor(R.color.app_color_gray_35));
                    validText.setTextColor(mContext.getResources().getColor(R.color.app_color_gray_88));
                    layout.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_vip_ticket_valid_bg));
                    horizontalView.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_vip_valid_horizontal_line));
                    // INVISIBLE rather than GONE keeps the stamp's space in the layout, so the
                    // ticket's size is the same in both states.
                    ivHasUsed.setVisibility(View.INVISIBLE);
                } else {
                    // 不可使用 (已使用，已过期)
                    if (bean.coupon_status == 20) {
                        // 已使用
                        ivHasUsed.setImageResource(R.mipmap.ic_vip_ticket_has_used_icon);
                    } else {
                        // 已过期
                        ivHasUsed.setImageResource(R.mipmap.ic_ticket_has_invalid);
                    }
                    discountText.setTextColor(mContext.getResources().getColor(R.color.app_color_gray_88));
                    discountTitle.setTextColor(mContext.getResources().getColor(R.color.app_color_gray_88));
                    conditionText.setTextColor(mContext.getResources().getColor(R.color.app_color_gray_88));
                    validText.setTextColor(mContext.getResources().getColor(R.color.app_color_gray_88));
                    layout.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_vip_ticket_invalid_bg));
                    horizontalView.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_vip_invalid_horizontal_line));
                    ivHasUsed.setVisibility(View.VISIBLE);
                }
                break;
            }

            case VipMultiBean.TYPE_VIP_GOODS: {
                // 特权产品
                ImageView imageView = helper.getView(R.id.iv_product_image);
                // Only the product image is set for this type; no field of the item is read.
                GlideUtil.loadImageView(mContext, "", imageView);
                break;
            }
        }
    }

    /**
     * A null response is ignored. Otherwise the order id and pay type 1 are stored on the shared
     * PayTool instance before requestWXPay is called with the response's pay_info.
     */
    private void onHandlePaySuccess(CreateOrderResponseBean bean) {
        if (bean != null) {
            PayTool.getInstance().setOrder_id(bean.order_id);
            // 1 : 会员支付
            PayTool.getInstance().setPayType(1);
            PayTool.getInstance().requestWXPay(bean.pay_info);
        }
    }

    /**
     * Builds the dialog once and then reuses it. The isShowing check keeps repeated clicks from
     * calling show again on a dialog that is already visible.
     */
    private void showLoadingDialog() {
        if (mWaitingDlg == null) {
            mWaitingDlg = new QMUITipDialog.Builder(mContext)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord(mContext.getResources().getString(R.string.text_loading_wx))
                    .create();
        }
        if (!mWaitingDlg.isShowing()) {
            mWaitingDlg.show();
        }
    }

}
