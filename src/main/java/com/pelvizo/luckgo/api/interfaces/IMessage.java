package com.pelvizo.luckgo.api.interfaces;

import com.pelvizo.luckgo.bean.base.ResultData;
import com.pelvizo.luckgo.modules.message.bean.MessageBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 消息类API
 */
public interface IMessage {

    /**
     * Message categories; a null type leaves the parameter out.
     */
    @GET("msg/index")
    Observable<ResultData<List<MessageBean>>> index(@Query("type") String type);
}
