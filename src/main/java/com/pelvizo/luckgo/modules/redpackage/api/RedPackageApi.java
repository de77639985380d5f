/*
 * Retrofit declarations for the red-packet endpoints. Each returns an RxJava Observable wrapping
 * the server's ResultData envelope, which the caller subscribes to. The list call pages by a
 * cursor string rather than a page number.
 */
package com.pelvizo.luckgo.modules.redpackage.api;

import com.pelvizo.luckgo.bean.base.BasePageListBean;
import com.pelvizo.luckgo.bean.base.ResultData;
import com.pelvizo.luckgo.modules.redpackage.bean.RedPackageBean;
import com.pelvizo.luckgo.modules.redpackage.bean.RedPackageDetailBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The list is filtered by an int status and continues from the page_from cursor of the previous
 * response. Open and receive are form-encoded POSTs that return only a Boolean. Receive sends its
 * argument under the user_task_id field, not id.
 */
public interface RedPackageApi {
    /**
     * 我的红包列表
     */
    @GET("envelope/my")
    Observable<ResultData<BasePageListBean<RedPackageBean>>> getMineRedPackageList(@Query("status") int status, @Query("page_from") String page_from);

    /**
     * 红包详情
     */
    @GET("envelope/detail")
    Observable<ResultData<RedPackageDetailBean>> getRedPackageDetail(@Query("id") String id);

    /**
     * 拆红包
     */
    @FormUrlEncoded
    @POST("envelope/open")
    Observable<ResultData<Boolean>> openRedPackage(@Field("id") String id);

    /**
     * 领取红包
     */
    @FormUrlEncoded
    @POST("envelope/withdraw")
    Observable<ResultData<Boolean>> receiveRedPackage(@Field("user_task_id") String id);
}
