/*
 * Declares a Retrofit GET on my/info whose reply arrives as an RxJava Observable of ResultData
 * wrapping MineInfoBean.
 */
package com.pelvizo.luckgo.modules.mine.api;

import com.pelvizo.luckgo.bean.base.ResultData;
import com.pelvizo.luckgo.modules.mine.bean.MineInfoBean;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface MineApi {
    @GET("my/info")
    Observable<ResultData<MineInfoBean>> getMineInfo();
}
