/*
 * Declares the Retrofit GET calls for the supplier shop page: one first screen plus further pages
 * of goods, each wrapped in ResultData.
 */
package com.pelvizo.luckgo.modules.shop.api;

import com.pelvizo.luckgo.bean.base.BasePageListBean;
import com.pelvizo.luckgo.bean.base.ResultData;
import com.pelvizo.luckgo.modules.shop.bean.ShopIndexBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * VIP商家接口。
 */
public interface ShopApi {
    @GET("supply/index")
    Observable<ResultData<ShopIndexBean>> getSupplyHomeIndex(@Query("id") String id);

    /**
     * ShopHomeActivity puts the supplier id under id and its saved cursor under page_from in this
     * map.
     */
    @GET("supply/goods-list")
    Observable<ResultData<BasePageListBean<ShopIndexBean.CommonGoodsBean>>> getSupplyGoodsList(@QueryMap Map<String, Object> params);
}
