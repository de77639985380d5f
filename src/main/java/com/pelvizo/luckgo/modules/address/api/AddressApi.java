/*
 * Declares the Retrofit requests that list, create, update and delete delivery addresses. Each
 * call returns an RxJava Observable that emits the server's ResultData wrapper, and nothing is
 * sent until it is subscribed.
 */
package com.pelvizo.luckgo.modules.address.api;

import com.pelvizo.luckgo.bean.base.ResultData;
import com.pelvizo.luckgo.modules.address.bean.OrderAddress;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AddressApi {
    /**
     * Sends no fields, and the response list is decoded into OrderAddress items.
     */
    @POST("user/address-list")
    Observable<ResultData<List<OrderAddress>>> getDeliveryAddress();

    /**
     * The request is form-encoded. The whole address travels as one string in "address", and
     * is_default is an int flag.
     */
    @FormUrlEncoded
    @POST("user/create-address")
    Observable<ResultData<String>> onAddNewAddress(@Field("address") String address,
                                                          @Field("is_default") int is_default);

    @FormUrlEncoded
    @POST("user/update-address")
    Observable<ResultData<String>> onUpdateAddress(@Field("address_id") String address_id,
                                                   @Field("address") String address,
                                                   @Field("is_default") int is_default);

    /**
     * The id is an int here, while onUpdateAddress takes it as a String.
     */
    @FormUrlEncoded
    @POST("user/delete-address")
    Observable<ResultData<String>> onDelete(@Field("address_id") int address_id);
}
