package com.pelvizo.luckgo.api.interfaces;

import com.pelvizo.luckgo.bean.base.ResultData;
import com.pelvizo.luckgo.bean.user.UserLoginBean;
import com.pelvizo.luckgo.bean.user.UserLoginByPhone;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 用户登录相关API
 */
public interface IUser {

    /**
     * WeChat login; userInfo is the JSON of the WeChat profile.
     */
    @FormUrlEncoded
    @POST("user/login")
    Observable<ResultData<UserLoginBean>> login(@Field("user_info") String userInfo,
                                                @Field("invite_code") String inviteCode);

    /**
     * Login with the SMS code sent by sendLoginSms.
     */
    @FormUrlEncoded
    @POST("user/login-by-phone")
    Observable<ResultData<UserLoginByPhone>> loginByPhone(@Field("mobile") String mobile,
                                                          @Field("code") String code,
                                                          @Field("invite_code") String inviteCode);

    /**
     * Sends a login code to the phone; true when it was sent.
     */
    @FormUrlEncoded
    @POST("user/send-login-sms")
    Observable<ResultData<Boolean>> sendLoginSms(@Field("mobile") String mobile);

    @POST("user/logout")
    Observable<ResultData<Boolean>> logout();
}
