/*
 * Loads the gold coin ledger and reports the outcome to its view. doLoadData sends the GoldApi
 * request, and a reply goes through doLoadSuccess to the view's onLoadSuccess. A failure goes
 * through doShowNetError, which hides loading and then shows the network error.
 */
package com.pelvizo.luckgo.modules.goldcoin.presenter;

import android.annotation.SuppressLint;

import com.pelvizo.luckgo.api.RetrofitFactory;
import com.pelvizo.luckgo.modules.goldcoin.api.GoldApi;
import com.pelvizo.luckgo.modules.goldcoin.bean.GoldCoinBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class GoldCoinPresenter implements IGoldCoinContract.Presenter {
    private IGoldCoinContract.View mView;

    public GoldCoinPresenter(IGoldCoinContract.View view) {
        mView = view;
    }

    @SuppressLint("CheckResult")
    public void doLoadData(int page) {
        // A new service is built on each call. The request runs on the io scheduler and both
        // callbacks arrive on the main thread, where the view may touch widgets. The page number
        // is sent as the API's type field.
        RetrofitFactory.getRetrofit().create(GoldApi.class)
                .getUserSmallMoney(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultData -> {
                            // Only the list inside the paged wrapper is passed on; the other page
                            // fields are not read here.
                            doLoadSuccess(resultData.data.list);
                        },
                        error -> {
                            doShowNetError();
                        });
    }

    @Override
    public void doShowNetError() {
        // Loading is hidden before the error is shown, so each failure ends the loading state as
        // well as signalling it.
        mView.onHideLoading();
        mView.onShowNetError();
    }

    @Override
    public void doLoadSuccess(List<GoldCoinBean> data) {
        mView.onLoadSuccess(data);
    }
}
