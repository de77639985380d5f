/*
 * Each method asks RetrofitFactory for the shared Retrofit instance and creates a new proxy for
 * one service interface. Nothing is cached here, so every call builds a fresh proxy, but all
 * proxies share one OkHttp client and therefore the same headers, cookies and timeouts.
 */
package com.pelvizo.luckgo.api;

import com.pelvizo.luckgo.api.interfaces.IMessage;
import com.pelvizo.luckgo.api.interfaces.ISystem;
import com.pelvizo.luckgo.api.interfaces.IUser;
import com.pelvizo.luckgo.modules.home.api.HomeApi;
import com.pelvizo.luckgo.modules.order.api.OrderApi;

public class ApiFactory {

    /**
     * 系统相关API
     */
    public static ISystem system() {
        return RetrofitFactory.getRetrofit().create(ISystem.class);
    }

    /**
     * 用户相关API
     */
    public static IUser user() {
        return RetrofitFactory.getRetrofit().create(IUser.class);
    }

    /**
     * 消息类API
     */
    public static IMessage message() {
        return RetrofitFactory.getRetrofit().create(IMessage.class);
    }

    /**
     * 首页拼团API
     */
    public static HomeApi group() {
        return RetrofitFactory.getRetrofit().create(HomeApi.class);
    }

    /**
     * 订单类API
     */
    public static OrderApi order() {
        return RetrofitFactory.getRetrofit().create(OrderApi.class);
    }
}
