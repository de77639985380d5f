/*
 * Retrofit endpoints for the lottery screen, each returning an Observable of a ResultData wrapper.
 * A GET loads the display data for an order, and a form-encoded POST draws the lottery for that
 * same order. Both calls send the order as order_id.
 */
package com.pelvizo.luckgo.modules.lottery.api;

import com.pelvizo.luckgo.bean.base.ResultData;
import com.pelvizo.luckgo.modules.lottery.bean.LotteryBean;
import com.pelvizo.luckgo.modules.lottery.bean.LotteryResultBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LotteryApi {
    /**
     * 获取订单信息
     *
     * @param orderNum orderNum
     *
     * @return data
     */
    @GET("lottery/show")
    Observable<ResultData<LotteryBean>> getLotteryShowData(@Query("order_id") String orderNum);

    /**
     * 打开幸运抽奖
     *
     * @param orderNum orderNum
     *
     * @return result
     */
    @FormUrlEncoded
    @POST("lottery/do")
    Observable<ResultData<LotteryResultBean>> getLotteryResultData(@Field("order_id") String orderNum);
}
