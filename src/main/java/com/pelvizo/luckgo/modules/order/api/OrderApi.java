/*
 * Declares the Retrofit endpoints for orders: listing, detail, creation, cancel, receipt
 * confirmation, repayment, fee and freight queries, and express complaints. Every call returns an
 * Observable of ResultData wrapping its payload. Single-goods and group purchases use parallel
 * paths under goods/ and group/, and those calls take a caller-built parameter map.
 */
package com.pelvizo.luckgo.modules.order.api;

import com.pelvizo.luckgo.bean.base.BasePageListBean;
import com.pelvizo.luckgo.bean.base.ResultData;
import com.pelvizo.luckgo.modules.order.bean.CreateOrderResponseBean;
import com.pelvizo.luckgo.modules.order.bean.ExpressComplainResponseBean;
import com.pelvizo.luckgo.modules.order.bean.MineOrderListBean;
import com.pelvizo.luckgo.modules.order.bean.OrderDetailBean;
import com.pelvizo.luckgo.modules.order.bean.OrderPayResponseBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface OrderApi {

    /**
     * Pages by a page_from cursor like the wallet journal; type and cursor go in the query string
     * because this is a GET.
     */
    @GET("my/order")
    Observable<ResultData<BasePageListBean<MineOrderListBean>>> getMineOrderList(
            @Query("type") int type,
            @Query("page_from") String pageFrom);

    /**
     * Each map entry is sent as one form field, so the caller's keys must match the server's
     * parameter names; group orders use group/create-order with the same response type.
     */
    @POST("goods/create-order")
    @FormUrlEncoded
    Observable<ResultData<CreateOrderResponseBean>> createOrderForSingleGoods(
            @FieldMap Map<String, Object> commitParams);

    @POST("group/create-order")
    @FormUrlEncoded
    Observable<ResultData<CreateOrderResponseBean>> createOrderForGroupGoods(
            @FieldMap Map<String, Object> commitParams);

    @POST("goods/cancel-order")
    @FormUrlEncoded
    Observable<ResultData<String>> cancelOrder(
            @Field("order_id") String orderId);

    @POST("goods/confirm-receive")
    @FormUrlEncoded
    Observable<ResultData<String>> confirmReceiveGoods(
            @Field("order_id") String orderId);

    @GET("my/order-detail")
    Observable<ResultData<OrderDetailBean>> getOrderDetail(
            @Query("order_id") String orderId);

    /**
     * Fetches an existing express complaint; orderExpressComplain submits one and returns the same
     * response type.
     */
    @POST("dispute/order-express-complain-detail")
    @FormUrlEncoded
    Observable<ResultData<ExpressComplainResponseBean>> getExpressComplainInfo(
            @Field("order_id") String orderId);

    @POST("dispute/order-express-complain")
    @FormUrlEncoded
    Observable<ResultData<ExpressComplainResponseBean>> orderExpressComplain(
            @Field("order_id") String orderId,
            @Field("content") String content);

    /**
     * Freight for the given quantity, carriage id and province comes back as a plain string, not a
     * parsed number; group freight takes a parameter map instead.
     */
    @POST("goods/get-carriage-fee")
    @FormUrlEncoded
    Observable<ResultData<String>> getCarriageFee(
            @Field("goods_num") int goodsNum,
            @Field("carriage_id") String carriageId,
            @Field("address_province") String province);

    /**
     * Repaying an existing order returns the same CreateOrderResponseBean as creating one.
     */
    @POST("goods/re-pay")
    @FormUrlEncoded
    Observable<ResultData<CreateOrderResponseBean>> payAgainForOrder(
            @Field("order_id") String orderId);

    @POST("goods/get-pre-order-fee")
    @FormUrlEncoded
    Observable<ResultData<OrderPayResponseBean>> getRealPayMoneyForSingleGoods(
            @FieldMap Map<String, Object> commitParams);

    @POST("group/get-pre-order-fee")
    @FormUrlEncoded
    Observable<ResultData<OrderPayResponseBean>> getRealPayMoneyForGroup(
            @FieldMap Map<String, Object> commitParams);

    @POST("group/get-carriage-fee")
    @FormUrlEncoded
    Observable<ResultData<String>> getCarriageFeeForGroup(
            @FieldMap Map<String, Object> commitParams);
}
