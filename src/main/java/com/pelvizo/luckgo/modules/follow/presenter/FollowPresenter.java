/*
 * Loads follow data for a view. doLoadData fetches on an I/O thread and reports back on the main
 * thread, either through doLoadSuccess to the view's onLoadSuccess or through doShowNetError,
 * which hides loading and then shows the error.
 */
package com.pelvizo.luckgo.modules.follow.presenter;

import android.annotation.SuppressLint;

import com.pelvizo.luckgo.api.ApiFactory;
import com.pelvizo.luckgo.modules.follow.bean.FollowBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class FollowPresenter implements IFollowContract.Presenter{

    private IFollowContract.View mView;

    public FollowPresenter(IFollowContract.View view) {
        mView = view;
    }

    @SuppressLint("CheckResult")
    public void doLoadData(int page) {
        ApiFactory.message()
                .index(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> doLoadSuccess(null), throwable -> doShowNetError());
    }

    @Override
    public void doShowNetError() {
        mView.onHideLoading();
        mView.onShowNetError();
    }

    @Override
    public void doLoadSuccess(List<FollowBean> data) {
        mView.onLoadSuccess(data);
    }
}
