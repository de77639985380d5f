/*
 * Shows a checkout screen for an order: it fetches the payable amount and the carriage fee from
 * the server, then creates or repays the order when the user taps pay. mOrderPayBean must be
 * filled in before updateView runs, and its mPayType picks one of three modes: an existing order
 * whose totals come with it, a single-goods purchase, or a multi-goods group purchase. Server
 * responses go to updateUI and updateCarriageView, and both end in setRealPayMoney, so the shown
 * total is always mRealPayTotalMoney plus mCarriageMoney. Address and coupon choices come back
 * through onActivityResult and trigger a new carriage-fee or price request, and an EventBus close
 * event finishes the screen.
 */
package com.pelvizo.luckgo.modules.order.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding2.view.RxView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.api.ApiFactory;
import com.pelvizo.luckgo.api.RetrofitFactory;
import com.pelvizo.luckgo.api.XConsumer;
import com.pelvizo.luckgo.base.BaseActivity;
import com.pelvizo.luckgo.db.DbManager;
import com.pelvizo.luckgo.model.MyInfoModel;
import com.pelvizo.luckgo.modules.address.bean.OrderAddress;
import com.pelvizo.luckgo.modules.address.ui.AddressListManagerActivity;
import com.pelvizo.luckgo.modules.order.api.OrderApi;
import com.pelvizo.luckgo.modules.order.bean.CloseOrderPayActivityBean;
import com.pelvizo.luckgo.modules.order.bean.CreateOrderResponseBean;
import com.pelvizo.luckgo.modules.order.bean.OrderPayBean;
import com.pelvizo.luckgo.modules.order.bean.OrderPayResponseBean;
import com.pelvizo.luckgo.modules.pay.tools.PayTool;
import com.pelvizo.luckgo.utils.CustomClickListener;
import com.pelvizo.luckgo.utils.GlideUtil;
import com.vondear.rxtool.view.RxToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderPayActivity extends BaseActivity {

    /**
     * 普通的订单
     */
    public static final int PAY_TYPE_GOODS_ORDER = 0;

    /**
     * 单个商品(包括拼团，普通的商品)
     */
    public static final int PAY_TYPE_SINGLE_GOODS = 1;

    /**
     * 拼团多个商品,多种规格的商品购买
     */
    public static final int PAY_TYPE_MULTI_GOODS = 2;

    /**
     * Request code for the address picker; the chosen OrderAddress comes back under the extra
     * "intent_extra_result_data" and is only read when the result is RESULT_OK.
     */
    public static final int REQUEST_CODE_GET_ADDRESS = 1002;

    /**
     * Request code for the coupon list; the chosen coupon comes back as an
     * OrderPayResponseBean.CouponBean under "params_intent_data_result".
     */
    public static final int REQUEST_CODE_GET_COUPON_DATA = 1003;

    //订单选择的代金券
    private String mCurrentCouponId;

    /**
     * Input for the whole screen, set from outside before updateView; every request and every view
     * update reads its mPayType, supplyInfoBean and goodsInfoBeanList.
     */
    public OrderPayBean mOrderPayBean = new OrderPayBean();

    @BindView(R.id.tv_carriage_fee)
    TextView mCarriageFee;

    @BindView(R.id.ll_order_address_layout)
    LinearLayout mOrderAddressLayout;

    @BindView(R.id.rl_delivery_address)
    RelativeLayout mDeliveryAddressLayout;

    @BindView(R.id.ll_no_address)
    LinearLayout mNoAddressLayout;

    @BindView(R.id.tv_pay_immediately)
    TextView mPayImmediatelyText;

    @BindView(R.id.tv_name_and_phone)
    TextView mNameAndPhone;

    @BindView(R.id.tv_address_detail)
    TextView mDetailAddress;

    @BindView(R.id.tv_remote_address_tip)
    TextView mRemoteAddressTip;

    @BindView(R.id.iv_supply_header_image)
    ImageView mSupplyAvatarImage;

    @BindView(R.id.tv_supply_title)
    TextView mSupplyTitleText;

    @BindView(R.id.tv_wallet_tip)
    TextView mWalletTipText;

    @BindView(R.id.ll_pay_coupon_deduct_layout)
    LinearLayout mCouponDeductLayout;

    @BindView(R.id.tv_wallet_deduct_money)
    TextView mWalletDeductMoney;

    @BindView(R.id.tv_coupon_deduct_money)
    TextView mCouponDeductMoney;

    @BindView(R.id.ll_goods_list_layout)
    LinearLayout mGoodsListLayout;

    @BindView(R.id.tv_total_price)
    TextView mPayTotalPrice;

    @BindView(R.id.tv_vip_coupon_tip)
    TextView mVipCouponTipText;

    @BindView(R.id.tv_vip_discount_tip)
    TextView mVipDiscountTipText;

    @BindView(R.id.iv_vip_discount_money)
    TextView mMemberDiscountMoney;

    @BindView(R.id.tv_member_discount_layout)
    LinearLayout mMemberDiscountLayout;

    @BindView(R.id.ll_member_deduct_layout)
    LinearLayout mMemberDeductLayout;

    @BindView(R.id.ll_group_deduct_layout)
    LinearLayout mGroupDeductLayout;

    @BindView(R.id.tv_group_deduct_desc)
    TextView mGroupDeductDescText;

    @BindView(R.id.tv_pay_group_deduct_money)
    TextView mGroupDeductMoneyText;

    //实际支付的费用(不含运费)
    private double mRealPayTotalMoney;

    /**
     * Last carriage fee parsed by updateCarriageView, 0 until a fee response arrives; it is only
     * added to the displayed total, never to mRealPayTotalMoney.
     */
    private double mCarriageMoney;

    /**
     * Created on first use by showLoadingDialog and reused after that; the order-creation
     * callbacks dismiss it on both success and failure.
     */
    private QMUITipDialog mWaitingDlg;

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;

    //当前选择的地址
    private OrderAddress mCurrentAddress;
    /**
     * Latest pricing response stored by updateUI. It stays null until the first response arrives,
     * which is why each tip handler returns early and the coupon entry shows a toast before then.
     */
    private OrderPayResponseBean mOrderPayResponseBean;

    /**
     * Any non-null close event posted on the default bus finishes this screen; it is delivered
     * only between the register call in initView and the unregister call in onDestroy.
     */
    @Subscribe
    public void onReceiveCloseEvent(CloseOrderPayActivityBean closeOrderPayActivityBean) {
        if (closeOrderPayActivityBean != null) {
            finish();
        }
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initView() {
        // Paired with the unregister call in onDestroy. EventBus throws if the same subscriber
        // registers twice, so initView must run only once per instance.
        EventBus.getDefault().register(this);

        mTopBar.setTitle("确认订单");
        // The top-bar back button asks for the same confirmation as doOnBackPressed and finishes
        // only after the user confirms.
        mTopBar.addLeftBackImageButton()
                .setOnClickListener(view -> showConfirmDialog("是否要退出支付界面？",
                        view1 -> finish()));

        // throttleFirst lets the first click in each one-second window through and drops the rest,
        // so a double tap opens the coupon list only once.
        RxView.clicks(mCouponDeductLayout)
                .throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> showSingleChoiceDialog());

        RxView.clicks(mWalletTipText)
                .throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                    if (mOrderPayResponseBean == null) return;
                    showPayTipDialog(1, mOrderPayResponseBean.wallet_deduct_desc);
                });

        // Tip types 2, 3 and 4 match the titles chosen in showPayTipDialog; each handler passes
        // the matching description list from the latest pricing response.
        mVipCouponTipText.setOnClickListener(new CustomClickListener() {
            @Override
            public void onSingleClick() {
                if (mOrderPayResponseBean == null) return;
                showPayTipDialog(2, mOrderPayResponseBean.coupon_deduct_desc);
            }
        });

        mVipDiscountTipText.setOnClickListener(new CustomClickListener() {
            @Override
            public void onSingleClick() {
                if (mOrderPayResponseBean == null) return;
                showPayTipDialog(3, mOrderPayResponseBean.member_deduct_desc);
            }
        });

        mGroupDeductDescText.setOnClickListener(new CustomClickListener() {
            @Override
            public void onSingleClick() {
                if (mOrderPayResponseBean == null) return;
                showPayTipDialog(4, mOrderPayResponseBean.group_deduct_desc);
            }
        });

        // The picked address is applied in onActivityResult through setOrderAddressData, which may
        // also request a new carriage fee.
        mOrderAddressLayout.setOnClickListener(new CustomClickListener() {
            @Override
            public void onSingleClick() {
                Intent intent = new Intent(OrderPayActivity.this, AddressListManagerActivity.class);
                startActivityForResult(intent, REQUEST_CODE_GET_ADDRESS);
            }
        });
        mPayImmediatelyText.setOnClickListener(new CustomClickListener() {
            @Override
            public void onSingleClick() {
                onPayClick();
            }
        });
    }

    @Override
    protected void initData() throws NullPointerException {
    }

    /**
     * Fills the screen from mOrderPayBean: first the delivery address and carriage fee, then the
     * supplier header, the price request and the goods rows. An existing order uses its stored
     * address and its own totals. Other modes take the address from the user profile and ask the
     * server for price and fee. setGoodsInfo appends rows, so each call adds the goods again.
     */
    public void updateView() {
        if (mOrderPayBean.mPayType == PAY_TYPE_GOODS_ORDER) {
            mCurrentAddress = mOrderPayBean.address;
            setDeliveryAddress(mCurrentAddress);
        } else {
            // hasDeliveryAddress also stores the profile address in mCurrentAddress, and the
            // carriage requests below read address_province from it, so this check must come
            // before them.
            if (hasDeliveryAddress()) {
                setDeliveryAddress(mCurrentAddress);
                // Single goods without a carriage template have no carriageId; only values above 1
                // lead to a carriage fee request. Multi goods always ask for the group fee.
                if (mOrderPayBean.mPayType != PAY_TYPE_SINGLE_GOODS) {
                    getCarriageFeeForGroup();
                } else if (!TextUtils.isEmpty(mOrderPayBean.supplyInfoBean.carriageId)
                        && Integer.parseInt(mOrderPayBean.supplyInfoBean.carriageId) > 1) {
                    // For example, a carriageId of "3" requests a fee, while "1" or "0" skips the
                    // request and mCarriageMoney stays 0. carriageId must be numeric text, because
                    // Integer.parseInt throws otherwise.
                    getCarriageFee();
                }
            } else {
                //没有地址则显示添加地址
                mNoAddressLayout.setVisibility(View.VISIBLE);
                // mCurrentAddress stays null here, so onPayClick shows the add-address toast until
                // an address is picked.
                mDeliveryAddressLayout.setVisibility(View.GONE);
            }
        }
        // The supplier header is shown in every mode, so supplyInfoBean must be set even for an
        // existing order.
        GlideUtil.loadCircleImg(this, mOrderPayBean.supplyInfoBean.supply_avatar, mSupplyAvatarImage);
        mSupplyTitleText.setText(mOrderPayBean.supplyInfoBean.supply_title);

        if (mOrderPayBean.mPayType == PAY_TYPE_SINGLE_GOODS) {
            getRealPayMoney();
        } else if (mOrderPayBean.mPayType == PAY_TYPE_MULTI_GOODS) {
            getRealPayMoneyForGroup();
        } else {
            // An existing order passes its orderInfoBean straight to updateUI, so no price request
            // is made and its amounts are shown as stored.
            updateUI(mOrderPayBean.orderInfoBean);
        }
        // The goods rows are built at once from local data and do not wait for either server
        // response.
        setGoodsInfo();
    }

    /**
     * Inflates one item_group_order_pay_item row for each goods entry and appends it to
     * mGoodsListLayout; a null or empty list leaves the layout unchanged.
     */
    private void setGoodsInfo() {
        if (mOrderPayBean.goodsInfoBeanList == null || mOrderPayBean.goodsInfoBeanList.size() == 0)
            return;
        for (OrderPayBean.GoodsInfoBean infoBean : mOrderPayBean.goodsInfoBeanList) {
            View itemView = View.inflate(this, R.layout.item_group_order_pay_item, null);
            ImageView goodsImage = itemView.findViewById(R.id.iv_goods_image);
            GlideUtil.loadImageViewRound(this, infoBean.goods_image, goodsImage);

            TextView goodsTitle = itemView.findViewById(R.id.tv_goods_title);
            goodsTitle.setText(infoBean.goods_title);

            TextView goodsSpec = itemView.findViewById(R.id.tv_goods_spec);
            StringBuilder goodsSpecStr = new StringBuilder();
            // Each spec pair is written only when both its name and value are non-empty. For
            // example, Color/Red and Size/L give "Color: Red  Size: L", and a missing second pair
            // leaves two trailing spaces. A null goodsSpec keeps the view's layout text.
            if (infoBean.goodsSpec != null) {
                if (!TextUtils.isEmpty(infoBean.goodsSpec.specName1) && !TextUtils.isEmpty(infoBean.goodsSpec.specValue1)) {
                    goodsSpecStr.append(infoBean.goodsSpec.specName1);
                    goodsSpecStr.append(": ");
                    goodsSpecStr.append(infoBean.goodsSpec.specValue1);
                    goodsSpecStr.append("  ");
                }
                if (!TextUtils.isEmpty(infoBean.goodsSpec.specName2) && !TextUtils.isEmpty(infoBean.goodsSpec.specValue2)) {
                    goodsSpecStr.append(infoBean.goodsSpec.specName2);
                    goodsSpecStr.append(": ");
                    goodsSpecStr.append(infoBean.goodsSpec.specValue2);
                }
                goodsSpec.setText(goodsSpecStr.toString());
            }

            TextView goodsPrice = itemView.findViewById(R.id.tv_goods_price);
            // The price uses min_price and the count uses count, each through its string-resource
            // format.
            goodsPrice.setText(String.format(getString(R.string.text_price), infoBean.min_price));

            TextView goodsCount = itemView.findViewById(R.id.tv_goods_count);
            goodsCount.setText(String.format(getString(R.string.text_goods_count), infoBean.count));
            mGoodsListLayout.addView(itemView);
        }
    }

    /**
     * 显示代金券单选弹框
     */
    private void showSingleChoiceDialog() {
        // Opens MemberCouponListActivity with the coupons from the latest pricing response, not a
        // dialog; with no response or no coupons it only shows a toast.
        if (mOrderPayResponseBean == null || mOrderPayResponseBean.coupon_list == null
                || mOrderPayResponseBean.coupon_list.size() == 0) {
            RxToast.showToast("暂无代金劵可用");
            return;
        }
        Intent intent = new Intent(OrderPayActivity.this, MemberCouponListActivity.class);
        intent.putExtra("params_intent_extra_coupon_list", mOrderPayResponseBean.coupon_list);
        startActivityForResult(intent, REQUEST_CODE_GET_COUPON_DATA);
    }

    /**
     * 在选择代金劵的时候需要重新计算费用
     */
    private void getPreRealPayFee() {
        // Sends the same request as getRealPayMoney, for the first goods entry only, plus
        // coupon_id when a coupon is chosen. After a coupon is cleared the key is left out and the
        // server prices without a coupon. goodsInfoBeanList must be non-empty and its first
        // goodsSpec non-null.
        Map<String, Object> map = new HashMap<>();
        map.put("id", mOrderPayBean.goodsInfoBeanList.get(0).goods_id);
        map.put("num", mOrderPayBean.goodsInfoBeanList.get(0).count);
        map.put("spec_id", mOrderPayBean.goodsInfoBeanList.get(0).goodsSpec.id);
        if (!TextUtils.isEmpty(mCurrentCouponId)) {
            map.put("coupon_id", mCurrentCouponId);
        }
        RetrofitFactory.getRetrofit().create(OrderApi.class)
                .getRealPayMoneyForSingleGoods(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new XConsumer<OrderPayResponseBean>() {
                    @Override
                    public void onSuccess(OrderPayResponseBean responseBean) {
                        if (responseBean != null) {
                            // updateUI replaces mOrderPayResponseBean, so the tip dialogs and the
                            // coupon list then use the repriced response.
                            updateUI(responseBean);
                        } else {
                            RxToast.showToast("获取支付结果失败！");
                        }
                    }
                });
    }

    @Override
    protected void doOnBackPressed() {
        // The system back press asks for the same confirmation as the top-bar back button.
        showConfirmDialog("是否要退出支付界面？", view -> finish());
    }

    /**
     * Asks for the group price. goods is a JSON array string of objects with id, number and
     * spec_id, and number holds the count as text such as "2". The same array is built for the
     * carriage fee and for order creation, so the three must keep the same keys.
     */
    private void getRealPayMoneyForGroup() {
        Map<String, Object> map = new HashMap<>();
        map.put("group_id", mOrderPayBean.supplyInfoBean.group_id);

        List<Map<String, String>> list = new ArrayList<>();
        for (OrderPayBean.GoodsInfoBean infoBean : mOrderPayBean.goodsInfoBeanList) {
            Map<String, String> goodsMap = new HashMap<>();
            goodsMap.put("id", infoBean.goods_id);
            goodsMap.put("number", String.valueOf(infoBean.count));
            goodsMap.put("spec_id", infoBean.goodsSpec.id);
            list.add(goodsMap);
        }
        // The list is sent as one JSON string value under "goods", not as nested form fields.
        map.put("goods", JSONArray.toJSONString(list));

        if (!TextUtils.isEmpty(mCurrentCouponId)) {
            map.put("coupon_id", mCurrentCouponId);
        }
        RetrofitFactory.getRetrofit().create(OrderApi.class)
                .getRealPayMoneyForGroup(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new XConsumer<OrderPayResponseBean>() {
                    @Override
                    public void onSuccess(OrderPayResponseBean responseBean) {
                        if (responseBean != null) {
                            updateUI(responseBean);
                        } else {
                            RxToast.showToast("获取支付结果失败！");
                        }
                    }
                });
    }

    /**
     * Called from updateUI with the server's pay_money and from updateCarriageView with the stored
     * value, so the sum is the same whichever response comes first. For example, pay 99.5 then fee
     * 10 shows 99.5 and then 109.5; fee 10 first shows 10.0 and then 109.5.
     */
    public void setRealPayMoney(double realPayMoney) {
        mRealPayTotalMoney = realPayMoney;
        // The stored amount leaves out carriage, the shown one adds it; R.string.text_real_pay_money
        // must take a double placeholder.
        mPayTotalPrice.setText(String.format(getString(R.string.text_real_pay_money), mRealPayTotalMoney + mCarriageMoney));
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_order_pay;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the same default bus used in initView, so close events stop reaching a
        // destroyed activity.
        EventBus.getDefault().unregister(OrderPayActivity.this);
    }

    /**
     * Builds the loading dialog once and reuses it; the isShowing check stops a second show when
     * pay is tapped again while a request runs.
     */
    private void showLoadingDialog() {
        if (mWaitingDlg == null) {
            mWaitingDlg = new QMUITipDialog.Builder(this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord(getString(R.string.text_loading_wx))
                    .create();
        }
        if (!mWaitingDlg.isShowing()) {
            mWaitingDlg.show();
        }
    }

    /**
     * 显示提示的信息列表
     *
     * @param type     1 零钱抵用说明  2代金券 3会员优惠说明 4拼团批发立减
     * @param descList 说明条目
     */
    private void showPayTipDialog(int type, List<String> descList) {
        // Builds a new dialog on each call. type picks the title (1 wallet, 2 coupon, 3 member, 4
        // wholesale), and any other value gives an empty title. Each entry of descList becomes one
        // numbered row.
        QMUIDialog.CustomDialogBuilder builder = new QMUIDialog.CustomDialogBuilder(this);
        builder.setLayout(R.layout.dialog_pay_tip_layout);
        String title;
        switch (type) {
            case 1:
                title = "零钱抵扣说明";
                break;
            case 2:
                title = "会员代金券说明";
                break;
            case 3:
                title = "会员优惠说明";
                break;
            case 4:
                title = "批发立减说明";
                break;
            default:
                title = "";
                break;
        }

        // The views looked up below come from dialog_pay_tip_layout, which is set on the builder,
        // so the lookups run on the dialog returned by create.
        QMUIDialog qmuiDialog = builder.setTitle(title).create(R.style.DialogTheme2);

        RecyclerView recyclerView = qmuiDialog.findViewById(R.id.rv_recycler_view);
        BaseQuickAdapter quickAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.layout_text_desc_item, descList) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                // getLayoutPosition is zero-based and the int addition runs before the string
                // concatenation, so the first row reads "1：" followed by the text, not "01：".
                helper.setText(R.id.tv_text_content, helper.getLayoutPosition() + 1 + "：" + item);
            }
        };

        recyclerView.setAdapter(quickAdapter);

        TextView sure = qmuiDialog.findViewById(R.id.tv_sure);
        // The confirm button only dismisses the dialog; it does not change any order or price
        // state.
        sure.setOnClickListener(v -> qmuiDialog.dismiss());

        qmuiDialog.show();
    }

    /**
     * 具体的批发订单
     */
    private void payForGroupGoodsOrder() {

        // Creates the group order. mCurrentAddress must be non-null, which onPayClick checks; the
        // full address goes as JSON with its id beside it. task_id is read from the "sp_task_id"
        // preference and sent only when it is non-empty.
        Map<String, Object> map = new HashMap<>();
        map.put("group_id", mOrderPayBean.supplyInfoBean.group_id);
        map.put("address", JSON.toJSONString(mCurrentAddress));
        map.put("address_id", mCurrentAddress.id);

        List<Map<String, String>> list = new ArrayList<>();
        for (OrderPayBean.GoodsInfoBean infoBean : mOrderPayBean.goodsInfoBeanList) {
            Map<String, String> goodsMap = new HashMap<>();
            goodsMap.put("id", infoBean.goods_id);
            goodsMap.put("number", String.valueOf(infoBean.count));
            goodsMap.put("spec_id", infoBean.goodsSpec.id);
            list.add(goodsMap);
        }
        Log.i("--->", list.toString());
        map.put("goods", JSONArray.toJSONString(list));

        if (!TextUtils.isEmpty(mCurrentCouponId)) {
            map.put("coupon_id", mCurrentCouponId);
        }

        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("sp_task_id"))) {
            map.put("task_id", SPUtils.getInstance().getString("sp_task_id"));
        }

        // On success the loading dialog is dismissed and the created order is passed to
        // PayTool.onHandlePaySuccess. On failure XConsumer's own onFailed runs first and then the
        // dialog is dismissed, so it closes in both cases.
        RetrofitFactory.getRetrofit().create(OrderApi.class)
                .createOrderForGroupGoods(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindAutoDispose())
                .subscribe(new XConsumer<CreateOrderResponseBean>() {
                    @Override
                    public void onSuccess(CreateOrderResponseBean createOrderResponseBean) {
                        if (mWaitingDlg != null) {
                            mWaitingDlg.dismiss();
                        }
                        PayTool.getInstance().onHandlePaySuccess(OrderPayActivity.this, createOrderResponseBean);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        if (mWaitingDlg != null) {
                            mWaitingDlg.dismiss();
                        }
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void payForSingleGoodsOrder() {


        // Creates a single-goods order from the first goods entry only; the count goes under
        // "num", not under the "number" key used for group goods.
        String addressJson = JSON.toJSONString(mCurrentAddress);

        Map<String, Object> map = new HashMap<>();
        map.put("id", mOrderPayBean.goodsInfoBeanList.get(0).goods_id);
        map.put("num", mOrderPayBean.goodsInfoBeanList.get(0).count);
        map.put("spec_id", mOrderPayBean.goodsInfoBeanList.get(0).goodsSpec.id);
        map.put("address", addressJson);
        map.put("address_id", mCurrentAddress.id);

        if (!TextUtils.isEmpty(mCurrentCouponId)) {
            map.put("coupon_id", mCurrentCouponId);
        }

        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("sp_task_id"))) {
            map.put("task_id", SPUtils.getInstance().getString("sp_task_id"));
        }

        RetrofitFactory.getRetrofit().create(OrderApi.class)
                .createOrderForSingleGoods(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindAutoDispose())
                .subscribe(new XConsumer<CreateOrderResponseBean>() {
                    @Override
                    public void onSuccess(CreateOrderResponseBean createOrderResponseBean) {
                        if (mWaitingDlg != null) {
                            mWaitingDlg.dismiss();
                        }
                        PayTool.getInstance().onHandlePaySuccess(OrderPayActivity.this, createOrderResponseBean);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        if (mWaitingDlg != null) {
                            mWaitingDlg.dismiss();
                        }
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void onPayClick() {
        // The address check covers every mode; for an existing order mCurrentAddress was taken
        // from mOrderPayBean.address in updateView.
        if (mCurrentAddress != null) {
            // A PAY_TYPE_GOODS_ORDER order already exists, so it is paid again by its id; PayTool
            // shows its own loading dialog for that request.
            if (mOrderPayBean.mPayType != PAY_TYPE_GOODS_ORDER) {
                showLoadingDialog();
                if (mOrderPayBean.mPayType == PAY_TYPE_SINGLE_GOODS) {
                    payForSingleGoodsOrder();
                } else {
                    payForGroupGoodsOrder();
                }
            } else {
                // Repays the existing order by its orderInfoBean id, without coupon or address
                // fields.
                PayTool.getInstance().payAgainForOrder(OrderPayActivity.this, mOrderPayBean.orderInfoBean.id);
            }
        } else {
            RxToast.showToast("请添加收货地址");
        }
    }

    /**
     * Returns false when there is no stored user info or its detail address is empty. Otherwise it
     * builds an OrderAddress from the profile fields, stores it in mCurrentAddress and returns
     * true.
     */
    private boolean hasDeliveryAddress() {
        MyInfoModel myInfoModel = DbManager.getUserInfo();
        if (myInfoModel == null || TextUtils.isEmpty(myInfoModel.getMy_detail_address())) {
            return false;
        }
        mCurrentAddress = new OrderAddress(myInfoModel.getMy_address_id(),
                myInfoModel.getMy_contact_name(),
                myInfoModel.getMy_mobile(), myInfoModel.getMy_province(),
                myInfoModel.getMy_city(), myInfoModel.getMy_district(),
                myInfoModel.getMy_detail_address());
        return true;
    }

    /**
     * Switches from the add-address prompt to the address block; a null address leaves the name
     * and address texts as they were.
     */
    private void setDeliveryAddress(OrderAddress address) {
        mNoAddressLayout.setVisibility(View.GONE);
        mDeliveryAddressLayout.setVisibility(View.VISIBLE);
        setDeliveryAddressData(address);
    }

    /**
     * Requests the single-goods carriage fee from the first entry's count, the supplier's
     * carriageId and mCurrentAddress.address_province, so mCurrentAddress must be set first.
     */
    private void getCarriageFee() {
        String provinceId = mCurrentAddress.address_province;
        ApiFactory.order().getCarriageFee(mOrderPayBean.goodsInfoBeanList.get(0).count,
                mOrderPayBean.supplyInfoBean.carriageId,
                provinceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new XConsumer<String>() {
                    @Override
                    public void onSuccess(String extraCarriageFee) {
                        updateCarriageView(extraCarriageFee);
                    }
                });
    }

    /**
     * Requests the group carriage fee from the address province and the same goods JSON array used
     * for pricing and order creation.
     */
    private void getCarriageFeeForGroup() {
        String provinceId = mCurrentAddress.address_province;
        Map<String, Object> map = new HashMap<>();
        map.put("address_province", provinceId);

        List<Map<String, String>> list = new ArrayList<>();
        for (OrderPayBean.GoodsInfoBean infoBean : mOrderPayBean.goodsInfoBeanList) {
            Map<String, String> goodsMap = new HashMap<>();
            goodsMap.put("id", infoBean.goods_id);
            goodsMap.put("number", String.valueOf(infoBean.count));
            goodsMap.put("spec_id", infoBean.goodsSpec.id);
            list.add(goodsMap);
        }
        map.put("goods", JSONArray.toJSONString(list));
        RetrofitFactory.getRetrofit().create(OrderApi.class)
                .getCarriageFeeForGroup(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new XConsumer<String>() {
                    @Override
                    public void onSuccess(String extraCarriageFee) {
                        updateCarriageView(extraCarriageFee);
                    }
                });
    }

    private void updateCarriageView(String extraCarriageFee) {
        // An empty or zero fee hides both the fee line and the remote-area tip. The fee may have a
        // decimal part, for example "8.5".
        mCarriageMoney = TextUtils.isEmpty(extraCarriageFee) ? 0 : Double.parseDouble(extraCarriageFee);
        // A response such as "0.00" parses to 0 and hides both views, the same as an empty
        // response.
        if (TextUtils.isEmpty(extraCarriageFee) || mCarriageMoney == 0) {
            mCarriageFee.setVisibility(View.GONE);
            mRemoteAddressTip.setVisibility(View.GONE);
        } else {
            mRemoteAddressTip.setVisibility(View.VISIBLE);
            // Both texts are formatted with the raw response string, so a fee of "8.5" is shown
            // exactly as the server sent it.
            mRemoteAddressTip.setText(String.format(getResources().getString(R.string.text_carriage_extra_fee),
                    extraCarriageFee));
            mCarriageFee.setVisibility(View.VISIBLE);
            mCarriageFee.setText(String.format(getResources().getString(R.string.text_carriage_fee), extraCarriageFee));
        }
        // The shown total adds the carriage fee to mRealPayTotalMoney, which stays the amount
        // without carriage. For example, 99.5 paid plus a "10" fee shows 109.5.
        setRealPayMoney(mRealPayTotalMoney);
    }

    /**
     * 根据支付的单个商品的参数请求需要支付的费用
     */
    private void getRealPayMoney() {
        // First price request for single goods, sent without coupon_id; repricing with a coupon
        // goes through getPreRealPayFee.
        Map<String, Object> map = new HashMap<>();
        map.put("id", mOrderPayBean.goodsInfoBeanList.get(0).goods_id);
        map.put("num", mOrderPayBean.goodsInfoBeanList.get(0).count);
        map.put("spec_id", mOrderPayBean.goodsInfoBeanList.get(0).goodsSpec.id);
        RetrofitFactory.getRetrofit().create(OrderApi.class)
                .getRealPayMoneyForSingleGoods(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new XConsumer<OrderPayResponseBean>() {
                    @Override
                    public void onSuccess(OrderPayResponseBean responseBean) {
                        if (responseBean != null) {
                            updateUI(responseBean);
                        } else {
                            RxToast.showToast("获取支付结果失败！");
                        }
                    }
                });
    }

    /**
     * 根据支付费用信息更新抵扣项和实付金额
     */
    public void updateUI(OrderPayResponseBean responseBean) {
        // Stored before the views are updated, so the tip dialogs and coupon list always read the
        // response shown on screen.
        mOrderPayResponseBean = responseBean;
        // An empty wallet_deduct leaves the wallet row as it was. "0" shows text_no_used in
        // gray_88, and a positive value such as "5.00" shows the formatted deduction in gray_35.
        if (!TextUtils.isEmpty(responseBean.wallet_deduct)) {
            if (Double.parseDouble(responseBean.wallet_deduct) > 0) {
                mWalletDeductMoney.setText(String.format(getResources().getString(R.string.text_deduct_money),
                        responseBean.wallet_deduct));
                mWalletDeductMoney.setTextColor(getResources().getColor(R.color.app_color_gray_35));
            } else {
                mWalletDeductMoney.setText(getString(R.string.text_no_used));
                mWalletDeductMoney.setTextColor(getResources().getColor(R.color.app_color_gray_88));
            }
        }
        // The coupon row shows the deduction only when it is positive; an empty, zero or negative
        // value shows the prompt "请选择" instead.
        if (!TextUtils.isEmpty(responseBean.coupon_deduct) && Double.parseDouble(responseBean.coupon_deduct) > 0) {
            mCouponDeductMoney.setText(String.format(getResources().getString(R.string.text_deduct_money),
                    responseBean.coupon_deduct));
        } else {
            mCouponDeductMoney.setText("请选择");
        }

        // The member and group rows are hidden when their value is empty, zero or negative, and
        // shown with the formatted amount otherwise.
        if (TextUtils.isEmpty(responseBean.member_deduct) || Double.parseDouble(responseBean.member_deduct) <= 0) {
            mMemberDiscountLayout.setVisibility(View.GONE);
        } else {
            mMemberDiscountLayout.setVisibility(View.VISIBLE);
            mMemberDiscountMoney.setText(String.format(getResources().getString(R.string.text_deduct_money),
                    responseBean.member_deduct));
        }
        if (TextUtils.isEmpty(responseBean.group_deduct) || Double.parseDouble(responseBean.group_deduct) <= 0) {
            mGroupDeductLayout.setVisibility(View.GONE);
        } else {
            mGroupDeductLayout.setVisibility(View.VISIBLE);
            mGroupDeductMoneyText.setText(String.format(getResources().getString(R.string.text_deduct_money),
                    responseBean.group_deduct));
        }
        //如果不是会员则没有优惠等，视图隐藏
        if (responseBean.is_member == 0) {
            // is_member 0 hides the whole member block; any other value shows it, whatever
            // member_deduct holds.
            mMemberDeductLayout.setVisibility(View.GONE);
        } else {
            mMemberDeductLayout.setVisibility(View.VISIBLE);
        }
        // Runs last so the total is refreshed after the deduction rows; a carriage fee that arrived
        // earlier stays in the shown sum.
        setRealPayMoney(Double.parseDouble(responseBean.pay_money));
    }

    /**
     * Name and phone are joined by four spaces. Province, city, county and street are joined with
     * no separator, so the address reads as one run of text; a null address changes nothing.
     */
    private void setDeliveryAddressData(OrderAddress addressData) {
        if (addressData != null) {
            SpanUtils spanUtils = new SpanUtils();
            spanUtils.append(addressData.address_name).append("    ").append(addressData.address_phone);
            mNameAndPhone.setText(spanUtils.create());

            SpanUtils addressSpan = new SpanUtils();
            addressSpan.append(addressData.address_province).append(addressData.address_city)
                    .append(addressData.address_county).append(addressData.address_address);
            mDetailAddress.setText(addressSpan.create());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled address pick leaves the current address and fee unchanged.
        if (requestCode == REQUEST_CODE_GET_ADDRESS) {
            if (resultCode == RESULT_OK) {
                OrderAddress selectedAddress = data.getParcelableExtra("intent_extra_result_data");
                mNoAddressLayout.setVisibility(View.GONE);
                mDeliveryAddressLayout.setVisibility(View.VISIBLE);
                // setOrderAddressData decides whether the pick really changes the address and
                // therefore needs a new carriage fee.
                setOrderAddressData(selectedAddress);
            }
        } else if (requestCode == REQUEST_CODE_GET_COUPON_DATA) {
            // A null coupon in the result clears mCurrentCouponId, so the reprice below leaves
            // coupon_id out.
            OrderPayResponseBean.CouponBean data1 = data.getParcelableExtra("params_intent_data_result");
            if (data1 != null) {
                mCurrentCouponId = data1.id;
            } else {
                mCurrentCouponId = null;
            }
            // Single and multi goods are repriced through their own endpoints; an existing
            // PAY_TYPE_GOODS_ORDER order is not repriced.
            if (mOrderPayBean.mPayType == PAY_TYPE_SINGLE_GOODS) {
                getPreRealPayFee();
            } else if (mOrderPayBean.mPayType == PAY_TYPE_MULTI_GOODS) {
                getRealPayMoneyForGroup();
            }
        }
    }

    /**
     * Applies a picked address only when there is no current address, the current one has an empty
     * province, or OrderAddress.equals says they differ. Picking the same address again does
     * nothing and keeps the fee already shown.
     */
    private void setOrderAddressData(OrderAddress selectedAddress) {
        if (mCurrentAddress == null || TextUtils.isEmpty(mCurrentAddress.address_province)
                || !mCurrentAddress.equals(selectedAddress)) {
            mCurrentAddress = selectedAddress;
            // Unlike updateView for single goods, this refetches the carriage fee without checking
            // carriageId > 1, so every real address change asks the server for a fee. An existing
            // PAY_TYPE_GOODS_ORDER order's total already holds its carriage, as in updateView.
            if (mOrderPayBean.mPayType == PAY_TYPE_SINGLE_GOODS) {
                getCarriageFee();
            } else if (mOrderPayBean.mPayType == PAY_TYPE_MULTI_GOODS) {
                getCarriageFeeForGroup();
            }
            // The view is updated right away, while the carriage fee started above arrives later
            // and updates the total through updateCarriageView.
            setDeliveryAddress(mCurrentAddress);
        }
    }
}
