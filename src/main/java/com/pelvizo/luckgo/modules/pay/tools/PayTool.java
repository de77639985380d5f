/*
 * Drives WeChat payment for an order and the later query of its result, all through one shared
 * instance. payAgainForOrder asks the server for new payment data, then onHandlePaySuccess stores
 * the order id on the singleton and either signs and sends a WeChat PayReq or, when no payment is
 * needed, calls getPayResult. getPayResult reads that stored order id, so it must run after the id
 * is set. On success it opens the success screen and posts a close event.
 */
package com.pelvizo.luckgo.modules.pay.tools;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.EncryptUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pelvizo.luckgo.api.RetrofitFactory;
import com.pelvizo.luckgo.api.XConsumer;
import com.pelvizo.luckgo.base.LGApplication;
import com.pelvizo.luckgo.modules.order.api.OrderApi;
import com.pelvizo.luckgo.modules.order.bean.CloseOrderPayActivityBean;
import com.pelvizo.luckgo.modules.order.bean.CreateOrderResponseBean;
import com.pelvizo.luckgo.modules.pay.api.PayApi;
import com.pelvizo.luckgo.modules.pay.bean.PaySuccessResponseBean;
import com.pelvizo.luckgo.modules.pay.ui.OrderPaySuccessActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class PayTool {

    /**
     * Created eagerly; the constructor builds the WeChat API handle from LGApplication's context,
     * so that context must exist when PayTool is first used.
     */
    private static final PayTool ourInstance = new PayTool();
    /**
     * 微信
     */
    private IWXAPI api;

    public static PayTool getInstance() {
        return ourInstance;
    }

    /**
     * 支付类型
     */
    private int payType;

    /**
     * 订单号
     */
    private String order_id;

    /**
     * 等待进度对话框
     */
    private QMUITipDialog mWaitingDlg;

    private PayTool() {
        api = WXAPIFactory.createWXAPI(LGApplication.getContext(), "YOUR_WECHAT_APP_ID");
    }

    /**
     * 调用微信支付
     *
     * @param payInfoBean 支付信息
     * @return 前端发起是否调用成功
     */
    public boolean requestWXPay(CreateOrderResponseBean.PayInfoBean payInfoBean) {
        // Fills a PayReq from the server's order data; packageValue is the fixed Sign=WXPay that
        // getSign also puts in the signed string, so the two must change together.
        PayReq request = new PayReq();
        request.appId = payInfoBean.appid;
        request.partnerId = payInfoBean.mch_id;
        request.prepayId = payInfoBean.prepay_id;
        request.nonceStr = payInfoBean.nonce_str;
        request.timeStamp = payInfoBean.timestamp;
        request.packageValue = "Sign=WXPay";
        request.sign = getSign(payInfoBean);
        // Returns whether the request was handed to WeChat, not whether the payment went through.
        return api.sendReq(request);
    }

    /**
     * Builds the signature from the six request fields joined as name=value pairs in ascending
     * name order, with the merchant key appended as key, then takes the MD5 hex digest and
     * upper-cases it; every name and value must match what requestWXPay sends.
     */
    private String getSign(CreateOrderResponseBean.PayInfoBean payInfoBean) {
        String template = "appid=" + payInfoBean.appid + "&noncestr=" + payInfoBean.nonce_str
                + "&package=Sign=WXPay&partnerid=" + payInfoBean.mch_id + "&prepayid=" + payInfoBean.prepay_id
                + "&timestamp=" + payInfoBean.timestamp + "&key=YOUR_WXPAY_API_KEY";
        template = EncryptUtils.encryptMD5ToString(template);
        return template.toUpperCase();
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public int getPayType() {
        return payType;
    }

    /**
     * onHandlePaySuccess sets this to 0.
     */
    public void setPayType(int payType) {
        this.payType = payType;
    }

    /**
     * 对订单进行再次支付
     */
    public void payAgainForOrder(Context context, String order_id) {

        // Replaces the shared dialog field on each call; the callbacks below dismiss whatever
        // dialog that field holds when they run.
        mWaitingDlg = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在调用微信支付")
                .create();
        mWaitingDlg.show();

        // Requests fresh payment data on an IO thread and delivers the reply on the main thread,
        // where dialog and activity calls are allowed.
        RetrofitFactory.getRetrofit()
                .create(OrderApi.class)
                .payAgainForOrder(order_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new XConsumer<CreateOrderResponseBean>() {
                    @Override
                    public void onSuccess(CreateOrderResponseBean responseEntity) {
                        // Hands the payment data on before closing the dialog; both callbacks
                        // dismiss it, so it closes on either reply.
                        onHandlePaySuccess(context, responseEntity);
                        mWaitingDlg.dismiss();
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        // Keeps XConsumer's default failure handling, then closes the dialog.
                        super.onFailed(code, message);
                        mWaitingDlg.dismiss();
                    }
                });
    }

    /**
     * 当订单创建成功的情况下
     */
    public void onHandlePaySuccess(Context context, CreateOrderResponseBean createOrderResponseBean) {
        // A null response is ignored: no id is stored and nothing else is called.
        if (createOrderResponseBean != null) {
            // Stored on the singleton because getPayResult reads the id from there instead of
            // taking it as a parameter.
            PayTool.getInstance().setOrder_id(createOrderResponseBean.order_id);
            PayTool.getInstance().setPayType(0);
            // 如果需要调用微信支付
            if (createOrderResponseBean.need_pay) {
                // On this branch the result query is not started here.
                PayTool.getInstance().requestWXPay(createOrderResponseBean.pay_info);
            } else {
                // 无需调用微信支付 直接调接口 获取支付结果
                getPayResult(context);
            }
        }
    }

    /**
     * 获取支付之后的结果
     */
    public void getPayResult(Context context) {
        // Queries the lottery result for the stored order id; only onSuccess is overridden, so
        // failures take XConsumer's default path.
        RetrofitFactory.getRetrofit()
                .create(PayApi.class)
                .getPaySuccessLottery(PayTool.getInstance().getOrder_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new XConsumer<PaySuccessResponseBean>() {
                    @Override
                    public void onSuccess(PaySuccessResponseBean paySuccessResponseBean) {
                        // A null body does nothing; otherwise the success screen gets the order id
                        // from the response, not the stored one, and a CloseOrderPayActivityBean
                        // is posted on the default EventBus for its subscribers.
                        if (paySuccessResponseBean != null) {
                            Intent intent = new Intent(context, OrderPaySuccessActivity.class);
                            intent.putExtra(OrderPaySuccessActivity.PARAMS_INTETN_EXTRA_PAY_RESULT, paySuccessResponseBean.order_id);
                            context.startActivity(intent);
                            EventBus.getDefault().post(new CloseOrderPayActivityBean());
                        }
                    }
                });
    }



}
