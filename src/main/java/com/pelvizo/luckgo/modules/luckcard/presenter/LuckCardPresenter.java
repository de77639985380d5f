/*
 * Loads the user's lucky bags page by page. doLoadData sends the status filter and a cursor, and
 * each response replaces the cursor and passes its list to the view. The request runs on the IO
 * scheduler and results arrive on the main thread, so view methods run on the UI thread.
 */
package com.pelvizo.luckgo.modules.luckcard.presenter;

import android.annotation.SuppressLint;

import com.pelvizo.luckgo.api.RetrofitFactory;
import com.pelvizo.luckgo.api.XConsumer;
import com.pelvizo.luckgo.bean.base.BasePageListBean;
import com.pelvizo.luckgo.modules.luckcard.api.LuckCardApi;
import com.pelvizo.luckgo.modules.luckcard.bean.LuckCardBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class LuckCardPresenter implements ILuckCardContract.Presenter {

    private ILuckCardContract.View mView;
    /**
     * Paging cursor from the last response; the next page's request sends it.
     */
    private String page_from;

    public LuckCardPresenter(ILuckCardContract.View view) {
        this.mView = view;
    }

    @SuppressLint("CheckResult")
    @Override
    public void doLoadData(int page, int status) {
        // A page of 1 or less starts over with an empty cursor; later pages reuse the cursor from
        // the last response, so pages must be requested in order.
        if (page <= 1) page_from = "";
        RetrofitFactory.getRetrofit().create(LuckCardApi.class)
                      .getMineRedPackageList(status, page_from)
                      .subscribeOn(Schedulers.io())
                      .observeOn(AndroidSchedulers.mainThread())
                      .as(mView.bindAutoDispose())
                      .subscribe(new XConsumer<BasePageListBean<LuckCardBean>>() {
                          @Override
                          public void onSuccess(BasePageListBean<LuckCardBean> data) {
                              // The last page still delivers its list; onShowNoMore only tells the
                              // view to stop asking for more.
                              if (data.is_last_page) {
                                  mView.onShowNoMore();
                              }
                              // Stored before the view is notified, so a load started from
                              // onLoadSuccess already sends the new cursor.
                              page_from = data.page_from;
                              doLoadSuccess(data.list);
                          }
                      });
    }

    @Override
    public void doLoadSuccess(List<LuckCardBean> bean) {
        mView.onLoadSuccess(bean);
    }

    @Override
    public void doShowNetError() {
        mView.onHideLoading();
        mView.onShowNetError();
    }
}
