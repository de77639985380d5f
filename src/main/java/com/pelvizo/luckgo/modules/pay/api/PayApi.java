/*
 * Declares the Retrofit endpoint queried after payment: it posts the order id as form field
 * order_id and returns an RxJava stream wrapping the result in ResultData.
 */
package com.pelvizo.luckgo.modules.pay.api;

import com.pelvizo.luckgo.bean.base.ResultData;
import com.pelvizo.luckgo.modules.pay.bean.PaySuccessResponseBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * PayTool builds this interface through RetrofitFactory inside getPayResult.
 */
public interface PayApi {


    /**
     * 支付成功获取抽奖结果
     *
     * @param orderId 订单id
     * @return 抽奖结果
     */
    @FormUrlEncoded
    @POST("goods/pay-success")
    Observable<ResultData<PaySuccessResponseBean>> getPaySuccessLottery(@Field("order_id") String orderId);

}
