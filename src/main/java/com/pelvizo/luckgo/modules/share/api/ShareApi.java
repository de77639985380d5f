/*
 * Declares Retrofit calls for share content as form-encoded POSTs, each sending one field and
 * returning an Observable of ResultData wrapping ShareResponseBean.
 */
package com.pelvizo.luckgo.modules.share.api;

import com.pelvizo.luckgo.bean.base.ResultData;
import com.pelvizo.luckgo.modules.share.entity.ShareResponseBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 分享相关API。
 */
public interface ShareApi {
    /**
     * 获取商品的分享内容。
     *
     * @param goodsId 商品id
     * @return 商品分享的应答体
     */
    @FormUrlEncoded
    @POST("my/share-goods-info")
    Observable<ResultData<ShareResponseBean>> getShareContentForGoods(@Field("goods_id") String goodsId);

    /**
     * Sends the id as the user_task_id field and returns the same response type as the goods share
     * call.
     */
    @FormUrlEncoded
    @POST("my/share-user-task")
    Observable<ResultData<ShareResponseBean>> getShareContentForInvite(@Field("user_task_id") String userTaskId);
}
