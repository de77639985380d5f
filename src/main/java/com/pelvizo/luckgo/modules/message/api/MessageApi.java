/*
 * Declares the Retrofit endpoints for the message module: the list of message categories, and a
 * paged list of messages for one category. Each response is wrapped in ResultData and delivered as
 * an RxJava Observable.
 */
package com.pelvizo.luckgo.modules.message.api;

import com.pelvizo.luckgo.bean.base.BasePageListBean;
import com.pelvizo.luckgo.bean.base.ResultData;
import com.pelvizo.luckgo.modules.message.bean.MessageBean;
import com.pelvizo.luckgo.modules.message.bean.MessageModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MessageApi {
    @GET("msg/index")
    Observable<ResultData<List<MessageBean>>> getMessageList();

    /**
     * MessagePresenter sends an empty page_from for the first page and otherwise sends the cursor
     * returned by the previous page.
     */
    @GET("msg/info")
    Observable<ResultData<BasePageListBean<MessageModel>>> getMessageModelInfo(@Query("sort_id") String sort_id,
                                                                               @Query("page_from")String page_from);
}
