/*
 * Fetches the delivery address list for an IAddressContract view and reports the outcome back to
 * it. doLoadData subscribes on an IO thread and delivers on the main thread, so the view callbacks
 * run on the UI thread. Success is forwarded through doLoadSuccess and a network failure through
 * doShowNetError.
 */
package com.pelvizo.luckgo.modules.address.presenter;

import android.annotation.SuppressLint;

import com.pelvizo.luckgo.api.RetrofitFactory;
import com.pelvizo.luckgo.api.XConsumer;
import com.pelvizo.luckgo.modules.address.api.AddressApi;
import com.pelvizo.luckgo.modules.address.bean.OrderAddress;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AddressPresenter implements IAddressContract.Presenter {

    private IAddressContract.View mView;

    public AddressPresenter(IAddressContract.View view) {
        this.mView = view;
    }

    @SuppressLint("CheckResult")
    public void doLoadData(int refreshState) {
        AddressApi apiService = RetrofitFactory.getRetrofit().create(AddressApi.class);
        apiService.getDeliveryAddress().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new XConsumer<List<OrderAddress>>() {
                    @Override
                    public void onSuccess(List<OrderAddress> orderAddressList) {
                        doLoadSuccess(orderAddressList);
                    }
                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        // Other failure codes get only the base XConsumer handling and no view
                        // callback, so the view's loading state stays as it was.
                        if (code == NETWORK_ERROR) {
                            doShowNetError();
                        }
                    }
                });
    }

    @Override
    public void doShowNetError() {
        // Hides the loading indicator before showing the error, so the two are not on screen
        // together.
        mView.onHideLoading();
        mView.onShowNetError();
    }

    @Override
    public void doLoadSuccess(List<OrderAddress> data) {
        mView.onLoadSuccess(data);
    }

}
