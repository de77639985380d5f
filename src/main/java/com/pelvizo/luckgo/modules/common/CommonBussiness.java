/*
 * Sends follow and unfollow requests for a supply id through the home API and ignores the outcome.
 * Each call runs the request on an IO thread, delivers the result to the main thread, and does
 * nothing with the returned Boolean.
 */
package com.pelvizo.luckgo.modules.common;

import android.annotation.SuppressLint;

import com.pelvizo.luckgo.api.RetrofitFactory;
import com.pelvizo.luckgo.api.XConsumer;
import com.pelvizo.luckgo.modules.home.api.HomeApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CommonBussiness {

    /**
     * The Disposable from subscribe is dropped, so a caller cannot cancel the request once it
     * starts; the lint annotation silences that warning.
     */
    @SuppressLint("CheckResult")
    public static void sendFollowRequest(String supplyId){
        RetrofitFactory.getRetrofit().create(HomeApi.class)
                .doFollow(supplyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new XConsumer<Boolean>() {
                    // Empty handler: the caller gets no signal when the server answers.
                    @Override
                    public void onSuccess(Boolean aBoolean) {

                    }
                });
    }

    @SuppressLint("CheckResult")
    public static void sendUnFollowRequest(String supplyId){
        RetrofitFactory.getRetrofit().create(HomeApi.class)
                .doUnFollow(supplyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new XConsumer<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {

                    }
                });
    }
}
