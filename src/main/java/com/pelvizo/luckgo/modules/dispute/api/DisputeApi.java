/*
 * Declares the Retrofit endpoints for the dispute flow: loading form options for an order,
 * creating, modifying, cancelling and urging a dispute, requesting platform involvement, uploading
 * a file and return shipping details, and reading history and detail. Each method returns a cold
 * Observable, so nothing is sent until it is subscribed, and every response is wrapped in
 * ResultData.
 */
package com.pelvizo.luckgo.modules.dispute.api;

import com.pelvizo.luckgo.bean.base.ResultData;
import com.pelvizo.luckgo.modules.dispute.bean.ConsultDetailBean;
import com.pelvizo.luckgo.modules.dispute.bean.DisputeDetailBean;
import com.pelvizo.luckgo.modules.dispute.bean.DisputeResponseBean;
import com.pelvizo.luckgo.modules.dispute.bean.UpdateResponseBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface DisputeApi {

    @GET("dispute/apply-data")
    Observable<ResultData<DisputeResponseBean>>
    getDisputeData(@Query("order_id") String orderId);

    /**
     * Form-encoded, so each map entry becomes a form field; keys must match the server's parameter
     * names, and Retrofit rejects a null key or value.
     */
    @FormUrlEncoded
    @POST("dispute/add-apply")
    Observable<ResultData<UpdateResponseBean>>
    submitDispute(@FieldMap Map<String, Object> params);

    //司令塔介入
    @FormUrlEncoded
    @POST("dispute/platform-involved")
    Observable<ResultData<UpdateResponseBean>>
    inviteSSTPlatform(@Field("dispute_id") String dispute_id);

    @FormUrlEncoded
    @POST("dispute/modify-apply")
    Observable<ResultData<UpdateResponseBean>>
    updateDispute(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("dispute/urge")
    Observable<ResultData<String>>
    doQuickHandle(@Field("dispute_id") String dispute_id);

    @POST("dispute/cancel")
    @FormUrlEncoded
    Observable<ResultData<String>>
    cancelDispute(@Field("dispute_id") String dispute_id);

    /**
     * Sends exactly one multipart part. The caller builds that part, including its form field name
     * and media type, and the response carries a String payload.
     */
    @Multipart
    @POST("dispute/upload-file")
    Observable<ResultData<String>>
    uploadFile(@Part MultipartBody.Part file);

    @GET("dispute/history")
    Observable<ResultData<ConsultDetailBean>>
    getDisputeConsultData(@Query("order_id") String orderId);

    @GET("dispute/detail")
    Observable<ResultData<DisputeDetailBean>>
    getDisputeDetailData(@Query("dispute_id") String dispute_id);

    //退货信息
    @FormUrlEncoded
    @POST("dispute/submit-logistics")
    Observable<ResultData<UpdateResponseBean>>
    uploadReturnInfoData(@FieldMap Map<String, Object> params);
}
