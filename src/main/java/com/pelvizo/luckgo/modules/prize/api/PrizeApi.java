/*
 * Declares the Retrofit endpoints of the prize module: listing the user's prizes, fetching one
 * prize's detail, submitting shipping information, confirming receipt and creating a prize task.
 * Each call returns an RxJava Observable of a ResultData envelope.
 */
package com.pelvizo.luckgo.modules.prize.api;

import com.pelvizo.luckgo.bean.base.BasePageListBean;
import com.pelvizo.luckgo.bean.base.ResultData;
import com.pelvizo.luckgo.modules.prize.bean.PrizeContentBean;
import com.pelvizo.luckgo.modules.prize.bean.PrizeDetailBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * GET calls send their parameters in the query string, one entry per map key; POST calls are
 * form-encoded, so each field or map entry becomes a form field.
 */
public interface PrizeApi {

    /**
     * 获取我的奖品
     */
    @GET("lottery/my")
    Observable<ResultData<BasePageListBean<PrizeContentBean>>> getMinePrizeData(@Query("status") int status,
                                                                                @Query("page_from") String pageFrom);


    /**
     * 获取奖品详情
     */
    @GET("lottery/info")
    Observable<ResultData<PrizeDetailBean>> getPrizeDetailData(@QueryMap Map<String, Object> map);

    /**
     * 提交收件信息
     */
    @FormUrlEncoded
    @POST("lottery/receive")
    Observable<ResultData<String>> submitAddressInfo(@FieldMap Map<String, Object> map);

    /**
     * 确认领取奖品
     */
    @FormUrlEncoded
    @POST("lottery/confirm-receive")
    Observable<ResultData<Boolean>> confirmReceive(@Field("award_log_id") String award_log_id);

    /**
     * 创建奖品任务
     */
    @FormUrlEncoded
    @POST("lottery/create-task")
    Observable<ResultData<Boolean>> createPrizeTask(@Field("award_log_id") String award_log_id);

}
