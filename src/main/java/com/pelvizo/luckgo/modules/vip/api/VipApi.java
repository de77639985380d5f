package com.pelvizo.luckgo.modules.vip.api;

import com.pelvizo.luckgo.bean.base.BasePageListBean;
import com.pelvizo.luckgo.bean.base.ResultData;
import com.pelvizo.luckgo.modules.order.bean.CreateOrderResponseBean;
import com.pelvizo.luckgo.modules.vip.bean.VipBean;
import com.pelvizo.luckgo.modules.vip.bean.VipBuyLogBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * 会员相关的网络请求
 */
public interface VipApi {
    /**
     * 我的会员信息
     */
    @GET("user/member")
    Observable<ResultData<VipBean>> getMineVIPInfo();

    /**
     * 支付开通（包括vip开通和续费）
     */
    @FormUrlEncoded
    @POST("user/create-order")
    Observable<ResultData<CreateOrderResponseBean>> payForVipMember(@FieldMap Map<String, Object> map);

    /**
     * vip购买记录
     */
    @GET("user/member-log")
    Observable<ResultData<BasePageListBean<VipBuyLogBean>>> getVipBuyLogList();
}
