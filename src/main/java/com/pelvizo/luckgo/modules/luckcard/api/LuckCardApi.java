/*
 * Retrofit service for lucky-bag data; both calls POST form-encoded fields and emit a
 * ResultData-wrapped response as an RxJava Observable, one for a paged list and one for a single
 * detail.
 */
package com.pelvizo.luckgo.modules.luckcard.api;

import com.pelvizo.luckgo.bean.base.BasePageListBean;
import com.pelvizo.luckgo.bean.base.ResultData;
import com.pelvizo.luckgo.modules.luckcard.bean.LuckCardBean;
import com.pelvizo.luckgo.modules.luckcard.bean.LuckCardDetailBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The list call pages with a cursor string; the detail call sends its argument under the form
 * field name id.
 */
public interface LuckCardApi {

    /**
     * 获取我的福袋列表
     */
    @FormUrlEncoded
    @POST("envelope/my")
    Observable<ResultData<BasePageListBean<LuckCardBean>>> getMineRedPackageList(@Field("status") int status, @Field("page_from") String page_from);

    /**
     * 领取福袋详情
     */
    @FormUrlEncoded
    @POST("envelope/detail")
    Observable<ResultData<LuckCardDetailBean>> getRedPackageDetail(@Field("id") String user_task_id);

}
