/*
 * Loads pages of messages for a type through MessageApi, on an IO thread, and delivers them to the
 * view on the main thread. The page_from cursor is kept between calls, so each request after the
 * first continues where the last response ended.
 */
package com.pelvizo.luckgo.modules.message.presenter;

import android.annotation.SuppressLint;

import com.pelvizo.luckgo.api.RetrofitFactory;
import com.pelvizo.luckgo.api.XConsumer;
import com.pelvizo.luckgo.bean.base.BasePageListBean;
import com.pelvizo.luckgo.modules.message.api.MessageApi;
import com.pelvizo.luckgo.modules.message.bean.MessageModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MessagePresenter implements IMessageConcrete.Presenter {

    private IMessageConcrete.View mView;
    /**
     * This is the cursor from the last successful response, and it stays null until the first
     * request.
     */
    private String page_from;

    public MessagePresenter(IMessageConcrete.View view){
        this.mView = view;
    }

    @SuppressLint("CheckResult")
    @Override
    public void doLoadData(int loadMore, int type) {
        // A loadMore of 1 or less restarts from the first page with an empty cursor. For example,
        // 1 sends "", while 2 sends whatever page_from the previous response stored.
        if (loadMore <= 1)
            page_from = "";

        RetrofitFactory.getRetrofit().create(MessageApi.class)
                .getMessageModelInfo(String.valueOf(type),page_from)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new XConsumer<BasePageListBean<MessageModel>>() {
                    @Override
                    public void onSuccess(BasePageListBean<MessageModel> messageBeanBasePageListBean) {
                        // The last page still gets delivered below. The view is told beforehand
                        // that nothing more remains.
                        if (messageBeanBasePageListBean.is_last_page)
                            mView.onShowNoMore();
                        page_from = messageBeanBasePageListBean.page_from;
                        doLoadSuccess(messageBeanBasePageListBean.list);
                    }
                });
    }

    @Override
    public void doShowNetError() {
        // Loading is hidden first so the error view is not left behind a spinner.
        mView.onHideLoading();
        mView.onShowNetError();
    }

    @Override
    public void doLoadSuccess(List<MessageModel> messages) {
        mView.onLoadSuccess(messages);
    }
}
