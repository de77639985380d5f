/*
 * Shows one order's dispute negotiation history as a list that neither pages nor refreshes.
 * initView takes the order id from the launching intent. loadContentData then calls initData,
 * which fetches the history on an IO thread and delivers it on the main thread to setConsultData.
 * setConsultData turns each dispute entry into a row object chosen by the entry's type and status,
 * fills in the buyer's or the supplier's avatar and name, and replaces the adapter's data with the
 * result. A network failure calls onShowNetError.
 */
package com.pelvizo.luckgo.modules.dispute.ui;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvizo.luckgo.api.RetrofitFactory;
import com.pelvizo.luckgo.api.XConsumer;
import com.pelvizo.luckgo.base.BaseListActivity;
import com.pelvizo.luckgo.constant.Constants;
import com.pelvizo.luckgo.modules.dispute.api.DisputeApi;
import com.pelvizo.luckgo.modules.dispute.bean.ConsultDetailBean;
import com.pelvizo.luckgo.modules.dispute.bean.ConsultMultiBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class DisputeConsultActivity extends BaseListActivity<ConsultMultiBean, BaseViewHolder> {

    /**
     * The launching intent must carry the order id under this key. initView reads it with
     * getStringExtra, so a missing extra leaves mOrderId null, and that null is passed to the API
     * call.
     */
    public static final String INTENT_EXTRA_ORDER_ID = "Intent_extra_order_id";

    private String mOrderId;
    /**
     * The same instance is reused on every load: setConsultData clears it, refills it and hands it
     * to the adapter.
     */
    private List<ConsultMultiBean> mConsultBeanList = new ArrayList<>();

    @Override
    protected BaseQuickAdapter<ConsultMultiBean, BaseViewHolder> getRecycleViewAdapter() {
        // The adapter starts with null data. setConsultData later uses this inherited field, so
        // rows can only be set after this method has run.
        mRecycleViewAdapter = new DisputeConsultAdapter(null);
        return  mRecycleViewAdapter;
    }

    @Override
    protected void initView() {
        super.initView();
        mTopBar.setTitle("协商历史");
        // This must run before loadContentData, because initData sends whatever mOrderId holds at
        // that moment.
        mOrderId = getIntent().getStringExtra(INTENT_EXTRA_ORDER_ID);
    }

    @Override
    protected void loadContentData() {
        super.loadContentData();
        // Refresh and load-more are both turned off below, so nothing in this class fetches the
        // history again after this call.
        initData();
    }

    @Override
    protected void initData() throws NullPointerException {
        // A DisputeApi proxy is created from RetrofitFactory's Retrofit on each call. The request
        // runs on the IO scheduler and is observed on the Android main thread, so setConsultData
        // can touch the adapter. as(bindAutoDispose()) hands the subscription to the scope the
        // base activity provides.
        DisputeApi disputeApi = RetrofitFactory.getRetrofit().create(DisputeApi.class);
        disputeApi.getDisputeConsultData(mOrderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindAutoDispose())
                .subscribe(new XConsumer<ConsultDetailBean>() {
                    @Override
                    public void onSuccess(ConsultDetailBean consultConstructBean) {
                        setConsultData(consultConstructBean);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        // super.onFailed runs for every failure code. Only NETWORK_ERROR also
                        // switches the page to the network error state; other codes get no further
                        // handling here.
                        if (code == NETWORK_ERROR) {
                            onShowNetError();
                        }
                    }
                });
    }

    /**
     * The response must not be null, and neither may the user_info or supply_info of any operator
     * that appears. Each entry needs non-null operator, type, status and created_at, because each
     * is dereferenced or parsed without a check.
     */
    public void setConsultData(ConsultDetailBean constructBean) {
        // A null dispute_list throws here. The rows are rebuilt from scratch on every load.
        mConsultBeanList.clear();
        for (ConsultDetailBean.DisputeListBean listBean : constructBean.dispute_list) {
            String name, headUrl;
            // Operator "0" takes the user_info avatar and nickname. Any other value, for example
            // "1", falls to the supplier's avatar and title.
            if (listBean.operator.equals("0")) {
                // 买家
                headUrl = constructBean.user_info.wx_avatar;
                name = constructBean.user_info.wx_nickname;
            } else {
                // 商家
                headUrl = constructBean.supply_info.supply_avatar;
                name = constructBean.supply_info.supply_title;
            }
            // Type and status are matched as exact strings, so " 1" matches nothing. A type other
            // than 1, 2, 3, 4, 5 or 7, or a status with no case, adds no row, so the list can be
            // shorter than dispute_list.
            if (listBean.type.equals("1")) {
                // 退款
                switch (listBean.status) {
                    case "0":
                        // 发起
                        ConsultDetailBean.ConsultType1 consultType1 = new ConsultDetailBean.ConsultType1(headUrl, name, TimeUtils.millis2String(Long.parseLong(listBean.created_at) * Constants.TIME_UNIT), "买家申请仅退款");
                        consultType1.disputeBean = listBean;
                        mConsultBeanList.add(consultType1);
                        break;
                    case "1":
                        // 同意
                        ConsultDetailBean.ConsultType3 consultType3 = new ConsultDetailBean.ConsultType3(headUrl, name, TimeUtils.millis2String(Long.parseLong(listBean.created_at) * Constants.TIME_UNIT), "退款成功");
                        consultType3.disputeBean = listBean;
                        mConsultBeanList.add(consultType3);
                        break;
                    case "2":
                        // 拒绝
                        ConsultDetailBean.ConsultType4 consultType4 = new ConsultDetailBean.ConsultType4(headUrl, name, TimeUtils.millis2String(Long.parseLong(listBean.created_at) * Constants.TIME_UNIT), "商家拒绝退款");
                        consultType4.disputeBean = listBean;
                        mConsultBeanList.add(consultType4);
                        break;
                    // A type 1 expiry blames the supplier's 48-hour timeout, while the expiry
                    // cases under types 3 and 4 below cite the buyer's 7-day limits. All three use
                    // ConsultType8.
                    case "3":
                        // 过期
                        ConsultDetailBean.ConsultType8 consultType8 = new ConsultDetailBean.ConsultType8(headUrl, name, TimeUtils.millis2String(Long.parseLong(listBean.created_at) * Constants.TIME_UNIT), "商家超过48小时未处理,申请关闭");
                        consultType8.disputeBean = listBean;
                        mConsultBeanList.add(consultType8);
                        break;
                    // Cancellation uses ConsultType14 with the same label under types 1, 3 and 4.
                    case "4":
                        // 取消
                        ConsultDetailBean.ConsultType14 consultType14 = new ConsultDetailBean.ConsultType14(headUrl, name, TimeUtils.millis2String(Long.parseLong(listBean.created_at) * Constants.TIME_UNIT), "买家取消申请");
                        consultType14.disputeBean = listBean;
                        mConsultBeanList.add(consultType14);
                        break;
                }
            } else if (listBean.type.equals("2")) {
                // 平台
                switch (listBean.status) {
                    // Types 2 and 5 are handled the same way case for case, so a change to one
                    // block needs the same change in the other.
                    case "0":
                        // 发起
                        ConsultDetailBean.ConsultType5 consultType5 = new ConsultDetailBean.ConsultType5(headUrl, name, TimeUtils.millis2String(Long.parseLong(listBean.created_at) * Constants.TIME_UNIT), "买家申请平台介入");
                        consultType5.disputeBean = listBean;
                        mConsultBeanList.add(consultType5);
                        break;
                    case "1":
                        // 同意
                        ConsultDetailBean.ConsultType6 consultType61 = new ConsultDetailBean.ConsultType6(headUrl, name, TimeUtils.millis2String(Long.parseLong(listBean.created_at) * Constants.TIME_UNIT), "平台同意退款");
                        consultType61.disputeBean = listBean;
                        mConsultBeanList.add(consultType61);
                        break;
                    // Approval and refusal both use ConsultType6 and differ only in the label.
                    case "2":
                        // 拒绝
                        ConsultDetailBean.ConsultType6 consultType62 = new ConsultDetailBean.ConsultType6(headUrl, name, TimeUtils.millis2String(Long.parseLong(listBean.created_at) * Constants.TIME_UNIT), "平台拒绝退款");
                        consultType62.disputeBean = listBean;
                        mConsultBeanList.add(consultType62);
                        break;
                }
            } else if (listBean.type.equals("3")) {
                // 退货
                switch (listBean.status) {
                    // This uses the same ConsultType1 row class as a type 1 start; only the label
                    // text tells the two requests apart.
                    case "0":
                        // 发起
                        ConsultDetailBean.ConsultType1 consultType1 = new ConsultDetailBean.ConsultType1(headUrl, name, TimeUtils.millis2String(Long.parseLong(listBean.created_at) * Constants.TIME_UNIT), "买家申请退货退款");
                        consultType1.disputeBean = listBean;
                        mConsultBeanList.add(consultType1);
                        break;
                    case "1":
                        // 同意
                        ConsultDetailBean.ConsultType2 consultType2 = new ConsultDetailBean.ConsultType2(headUrl, name, TimeUtils.millis2String(Long.parseLong(listBean.created_at) * Constants.TIME_UNIT), "商家同意退货");
                        consultType2.disputeBean = listBean;
                        mConsultBeanList.add(consultType2);
                        break;
                    // This shares ConsultType4 with the refund-only rejection under type 1.
                    case "2":
                        // 拒绝
                        ConsultDetailBean.ConsultType4 consultType4 = new ConsultDetailBean.ConsultType4(headUrl, name, TimeUtils.millis2String(Long.parseLong(listBean.created_at) * Constants.TIME_UNIT), "商家拒绝退货退款");
                        consultType4.disputeBean = listBean;
                        mConsultBeanList.add(consultType4);
                        break;
                    case "3":
                        // 过期
                        ConsultDetailBean.ConsultType8 consultType8 = new ConsultDetailBean.ConsultType8(headUrl,name, TimeUtils.millis2String(Long.parseLong(listBean.created_at) * Constants.TIME_UNIT), "买家7天内未修改申请，申请已关闭");
                        consultType8.disputeBean = listBean;
                        mConsultBeanList.add(consultType8);
                        break;
                    case "4":
                        // 取消
                        ConsultDetailBean.ConsultType14 consultType14 = new ConsultDetailBean.ConsultType14(headUrl, name, TimeUtils.millis2String(Long.parseLong(listBean.created_at) * Constants.TIME_UNIT), "买家取消申请");
                        consultType14.disputeBean = listBean;
                        mConsultBeanList.add(consultType14);
                        break;
                }
            } else if (listBean.type.equals("4")) {
                // Type 4 covers the buyer's return shipment: status "0" marks the goods as sent
                // back, and "1" is the final return-and-refund success as ConsultType7.
                switch (listBean.status) {
                    case "0":
                        // 发起
                        ConsultDetailBean.ConsultType11 consultType11 = new ConsultDetailBean.ConsultType11(headUrl, name, TimeUtils.millis2String(Long.parseLong(listBean.created_at) * Constants.TIME_UNIT), "买家已发货");
                        consultType11.disputeBean = listBean;
                        mConsultBeanList.add(consultType11);
                        break;
                    case "1":
                        // 同意
                        ConsultDetailBean.ConsultType7 consultType7 = new ConsultDetailBean.ConsultType7(headUrl, name, TimeUtils.millis2String(Long.parseLong(listBean.created_at) * Constants.TIME_UNIT), "退货退款成功");
                        consultType7.disputeBean = listBean;
                        mConsultBeanList.add(consultType7);
                        break;
                    case "2":
                        // 拒绝：不显示
                        break;
                    case "3":
                        // 过期
                        ConsultDetailBean.ConsultType8 consultType8 = new ConsultDetailBean.ConsultType8(headUrl,name, TimeUtils.millis2String(Long.parseLong(listBean.created_at) * Constants.TIME_UNIT), "买家7天内未上传物流单号，申请已关闭");
                        consultType8.disputeBean = listBean;
                        mConsultBeanList.add(consultType8);
                        break;
                    case "4":
                        // 取消
                        ConsultDetailBean.ConsultType14 consultType14 = new ConsultDetailBean.ConsultType14(headUrl, name, TimeUtils.millis2String(Long.parseLong(listBean.created_at) * Constants.TIME_UNIT), "买家取消申请");
                        consultType14.disputeBean = listBean;
                        mConsultBeanList.add(consultType14);
                        break;
                }
            } else if (listBean.type.equals("5")) {
                // 平台
                switch (listBean.status) {
                    case "0":
                        // 发起
                        ConsultDetailBean.ConsultType5 consultType5 = new ConsultDetailBean.ConsultType5(headUrl, name, TimeUtils.millis2String(Long.parseLong(listBean.created_at) * Constants.TIME_UNIT), "买家申请平台介入");
                        consultType5.disputeBean = listBean;
                        mConsultBeanList.add(consultType5);
                        break;
                    case "1":
                        // 同意
                        ConsultDetailBean.ConsultType6 consultType61 = new ConsultDetailBean.ConsultType6(headUrl, name, TimeUtils.millis2String(Long.parseLong(listBean.created_at) * Constants.TIME_UNIT), "平台同意退款");
                        consultType61.disputeBean = listBean;
                        mConsultBeanList.add(consultType61);
                        break;
                    case "2":
                        // 拒绝
                        ConsultDetailBean.ConsultType6 consultType62 = new ConsultDetailBean.ConsultType6(headUrl, name, TimeUtils.millis2String(Long.parseLong(listBean.created_at) * Constants.TIME_UNIT), "平台拒绝退款");
                        consultType62.disputeBean = listBean;
                        mConsultBeanList.add(consultType62);
                        break;
                }
            } else if (listBean.type.equals("7")) {
                // 介入
                ConsultDetailBean.ConsultType5 consultType5 = new ConsultDetailBean.ConsultType5(headUrl, name, TimeUtils.millis2String(Long.parseLong(listBean.created_at) * Constants.TIME_UNIT), "商家已申请平台介入，平台处理中");
                mConsultBeanList.add(consultType5);
            }
        }
        // Rows keep dispute_list order, minus any skipped entries. An empty dispute_list hands the
        // adapter an empty list.
        mRecycleViewAdapter.setNewData(mConsultBeanList);
    }

    @Override
    protected boolean canLoadMore() {
        // Paging is off because setConsultData replaces the whole history from a single response.
        return false;
    }

    @Override
    protected boolean canRefresh() {
        // With refresh also off, the page shows the history fetched when the content was loaded.
        return false;
    }
}
