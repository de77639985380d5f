/*
 * Shows one order's details as rows in a RecyclerView, fetched by the order id from the launching
 * Intent. A bottom pay bar is shown or hidden by the Intent's need-pay flag. Data reloads on every
 * onResume and whenever the adapter calls onRefreshView. Each load rebuilds the rows in a fixed
 * order and replaces the adapter's data. When both order status and pay status are "10", it also
 * fills the pay bar's amount and wires its button to PayTool for that order.
 */
package com.pelvizo.luckgo.modules.order.ui;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.api.RetrofitFactory;
import com.pelvizo.luckgo.api.XConsumer;
import com.pelvizo.luckgo.base.BaseActivity;
import com.pelvizo.luckgo.modules.order.api.OrderApi;
import com.pelvizo.luckgo.modules.order.bean.OrderDetailBean;
import com.pelvizo.luckgo.modules.order.bean.OrderDetailMultiBean;
import com.pelvizo.luckgo.modules.pay.tools.PayTool;
import com.pelvizo.luckgo.utils.CustomClickListener;
import com.vondear.rxtool.view.RxToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情页面
 */
public class OrderDetailActivity extends BaseActivity implements OrderDetailRecyclerViewAdapter.OnHandleFunctionListener {

    @BindView(R.id.tb_top_bar)
    QMUITopBar mTopBar;
    @BindView(R.id.rv_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_order_pay_layout)
    LinearLayout mOrderPayLayout;
    @BindView(R.id.tv_total_price)
    TextView mRealPayMoneyText;
    @BindView(R.id.tv_pay_immediately)
    TextView mPayImmediateText;
    private String mOrderId;
    private boolean isNeedPayOrder; // 是否需要付款
    /**
     * This row list is reused across loads; setOrderDetailData clears it first so that repeated
     * reloads don't stack duplicate rows.
     */
    private List<OrderDetailMultiBean> mOrderListBean = new ArrayList<>();
    private OrderDetailRecyclerViewAdapter mAdapter;
    /** 订单id */
    public static final String INTENT_EXTRA_ORDER_ID = "intent_extra_order_id";
    /** 是否带有付款 */
    public static final String INTENT_EXTRA_ORDER_NEED_PAY = "intent_extra_order_need_pay";

    @Override
    protected int attachLayoutId() {
        return R.layout.activity_order_detail_layout;
    }

    @Override
    protected void initView() {
        mTopBar.setTitle(R.string.title_order_detail);
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        // Defaults to false, so the pay bar stays hidden unless the caller sets the flag.
        isNeedPayOrder = getIntent().getBooleanExtra(INTENT_EXTRA_ORDER_NEED_PAY, false);
        if (isNeedPayOrder) {
            mOrderPayLayout.setVisibility(View.VISIBLE); // 显示立即支付
        } else {
            mOrderPayLayout.setVisibility(View.GONE); // 不需要支付
        }
        /** 创建适配器 */
        mAdapter = new OrderDetailRecyclerViewAdapter(null);
        // The adapter starts with no data and gets its rows in setOrderDetailData. Registering
        // this activity lets the adapter call onHandleFunction and onRefreshView.
        mAdapter.setHandleFunctionListener(this);
        mRecyclerView.setAdapter(mAdapter);
        /** 获取订单id */
        mOrderId = getIntent().getStringExtra(INTENT_EXTRA_ORDER_ID);
        // An empty or missing id shows a toast and closes the page, because no detail request can
        // be made without it.
        if (TextUtils.isEmpty(mOrderId)){
            RxToast.showToast("订单id为空");
            finish(); // 直接关闭页面，不能获取订单数据
        }

    }

    @SuppressLint("CheckResult")
    @Override
    protected void onResume() {
        super.onResume();
       // Runs on every resume, not only the first, so the details are fetched again each time the
       // page returns to the foreground.
       loadData(); // 加载订单详情数据
    }

    /**
     * 加载订单详情数据
     */
    private void loadData() {
        // Any failure, after super.onFailed, shows the error dialog and leaves the rows already
        // shown unchanged.
        RetrofitFactory.getRetrofit().create(OrderApi.class)
                .getOrderDetail(mOrderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindAutoDispose())
                .subscribe(new XConsumer<OrderDetailBean>() {
                    @Override
                    public void onSuccess(OrderDetailBean orderDetailData) {
                        setOrderDetailData(orderDetailData);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        showErrorDialog(OrderDetailActivity.this);

                    }
                });
    }

    /**
     * 设置订单详情数据
     * @param orderDetailData
     */
    private void setOrderDetailData(OrderDetailBean orderDetailData) {
        // Rows are added in this order: a supplier row carrying goods, order info and address; a
        // payment summary built from order_info's money fields; the order_info row itself; and
        // logistics when present. An order without logistics therefore gets three rows.
        mOrderListBean.clear();
        OrderDetailBean.SupplyInfoBean supplyInfoBean = new OrderDetailBean.SupplyInfoBean(); // 供应商
        supplyInfoBean.id = orderDetailData.order_info.supply_id;
        supplyInfoBean.supply_title = orderDetailData.order_info.supply_title;
        supplyInfoBean.supply_avatar = orderDetailData.order_info.supply_avatar;
        supplyInfoBean.order_goods = orderDetailData.order_goods;
        supplyInfoBean.orderInfoBean = orderDetailData.order_info;
        supplyInfoBean.address_info = orderDetailData.address_info;
        mOrderListBean.add(supplyInfoBean); // 供应商数据
        /** 构造支付信息数据 */
        mOrderListBean.add(new OrderDetailBean.OrderPayInfoBean(
                orderDetailData.order_info.total_money, // 订单总额
                orderDetailData.order_info.carriage_fee,// 运费金额
                orderDetailData.order_info.wallet_deduct, // 钱包抵扣金额
                orderDetailData.order_info.pay_money, // 实付金额
                orderDetailData.order_info.coupon_deduct, // 优惠券抵扣金额
                orderDetailData.order_info.group_deduct, // 拼团奖励
                orderDetailData.order_info.member_deduct)); // 会员代金券
        if (null != orderDetailData.order_info) {
            mOrderListBean.add(orderDetailData.order_info);
        }
        if (null != orderDetailData.logistics_info) {
            /** 物流信息 */
            mOrderListBean.add(orderDetailData.logistics_info);
        }
        mAdapter.setNewData(mOrderListBean);
        // orders_status and pay_status must be non-null. The amount and click handler are set only
        // when both equal "10". setOnClickListener replaces any earlier handler, and each handler
        // pays for the order id from the data it was built with.
        if(orderDetailData.order_info.orders_status.equals("10") && orderDetailData.order_info.pay_status.equals("10")) {
            /** 实付金额 */
            mRealPayMoneyText.setText(orderDetailData.order_info.pay_money);
            /** 立即支付 */
            mPayImmediateText.setOnClickListener(new CustomClickListener() {
                @Override
                public void onSingleClick() {
                    PayTool.getInstance().payAgainForOrder(OrderDetailActivity.this, orderDetailData.order_info.id);
                }
            });
        }
    }


    /**
     * 点击回调接口
     */
    @Override
    public void onHandleFunction() {
        /** 隐藏底部订单支付栏 */
        mOrderPayLayout.setVisibility(View.GONE);
    }

    /**
     * The adapter calls this to reload the whole page with the same request that onResume uses.
     */
    @Override
    public void onRefreshView() {
        /** 刷新页面 */
        loadData();
    }

    @Override
    protected void initData() throws NullPointerException {

    }




}
