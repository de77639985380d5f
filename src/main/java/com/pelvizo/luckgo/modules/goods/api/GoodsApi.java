/*
 * Retrofit endpoint that fetches one goods detail record by id, sent as a query parameter, and
 * emits it wrapped in ResultData.
 */
package com.pelvizo.luckgo.modules.goods.api;

import com.pelvizo.luckgo.bean.base.ResultData;
import com.pelvizo.luckgo.modules.goods.bean.GoodsDetailBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GoodsApi {
    @GET("goods/detail")
    Observable<ResultData<GoodsDetailBean>> getGoodsDetailBean(@Query("id") String id);
}
