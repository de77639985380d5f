/*
 * Declares the Retrofit endpoints behind the home screen: the paged group list with its channel
 * tabs, follow and unfollow by user id, and a shop scan lookup. Each returns an RxJava Observable
 * wrapping its payload in ResultData.
 */
package com.pelvizo.luckgo.modules.home.api;

import com.pelvizo.luckgo.bean.base.ResultData;
import com.pelvizo.luckgo.bean.group.GroupScanBean;
import com.pelvizo.luckgo.modules.home.bean.HomeResponseBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface HomeApi {

  /**
   * Paging uses a cursor: page_from is the value returned with the previous page, and
   * HomePresenter sends it empty for the first page.
   */
  @GET("group/list") Observable<ResultData<HomeResponseBean>> getHomePageBean(
      @Query("channel_id") int channelId, @Query("page_from") String pageFrom);

  @FormUrlEncoded @POST("user/follow") Observable<ResultData<Boolean>> doFollow(
      @Field("uid") String uid);

  @FormUrlEncoded @POST("user/un-follow") Observable<ResultData<Boolean>> doUnFollow(
      @Field("uid") String uid);

  @GET("group/scan") Observable<ResultData<GroupScanBean>> scan(@Query("shop_id") int shopId);

}
