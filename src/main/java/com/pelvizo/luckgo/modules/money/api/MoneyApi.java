/*
 * Declares the Retrofit call that fetches one page of wallet fund journal entries, posting a type
 * filter and the page_from cursor as form fields and emitting the wrapped paged list.
 */
package com.pelvizo.luckgo.modules.money.api;

import com.pelvizo.luckgo.bean.base.BasePageListBean;
import com.pelvizo.luckgo.bean.base.ResultData;
import com.pelvizo.luckgo.modules.money.bean.SmallMoneyBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MoneyApi {

    @POST("user/wallet-fund-journal-list")
    @FormUrlEncoded
    Observable<ResultData<BasePageListBean<SmallMoneyBean>>> getUserSmallMoney(
            @Field("type") int type,
            @Field("page_from") String pageFrom);
}
