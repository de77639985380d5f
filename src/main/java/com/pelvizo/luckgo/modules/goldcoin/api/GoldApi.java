/*
 * Declares the Retrofit call for the gold coin ledger. It is a form-encoded POST with one int
 * field, type, and its reply is read as ResultData wrapping a paged list of GoldCoinBean.
 */
package com.pelvizo.luckgo.modules.goldcoin.api;

import com.pelvizo.luckgo.bean.base.BasePageListBean;
import com.pelvizo.luckgo.bean.base.ResultData;
import com.pelvizo.luckgo.modules.goldcoin.bean.GoldCoinBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GoldApi {
    /**
     * 获得金币明细
     */
    @POST("user/wallet-fund-journal-list")
    @FormUrlEncoded
    Observable<ResultData<BasePageListBean<GoldCoinBean>>> getUserSmallMoney(@Field("type") int type);
}
