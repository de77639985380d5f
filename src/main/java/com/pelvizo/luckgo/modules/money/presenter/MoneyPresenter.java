/*
 * Loads the wallet journal for the list view through MoneyApi, requesting on an IO thread and
 * delivering on the main thread. The page number only decides whether the stored page_from cursor
 * resets; each successful response replaces the cursor for the next call.
 */
package com.pelvizo.luckgo.modules.money.presenter;

import android.annotation.SuppressLint;

import com.pelvizo.luckgo.api.RetrofitFactory;
import com.pelvizo.luckgo.api.XConsumer;
import com.pelvizo.luckgo.bean.base.BasePageListBean;
import com.pelvizo.luckgo.modules.money.api.MoneyApi;
import com.pelvizo.luckgo.modules.money.bean.SmallMoneyBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MoneyPresenter implements IMoneyConcrete.Presenter {

    private IMoneyConcrete.View mView;
    /**
     * Cursor sent with the next request, taken from the previous response.
     */
    private String page_from;

    public MoneyPresenter(IMoneyConcrete.View view) {
        mView = view;
    }

    @SuppressLint("CheckResult")
    @Override
    public void doLoadData(int page, int type) {
        // Page 1 or below sends an empty cursor, so a refresh restarts from the top instead of
        // continuing.
        if (page <= 1) {
            page_from = "";
        }
        RetrofitFactory.getRetrofit().create(MoneyApi.class)
                .getUserSmallMoney(type, page_from)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new XConsumer<BasePageListBean<SmallMoneyBean>>() {
                    @Override
                    public void onSuccess(BasePageListBean<SmallMoneyBean> data) {
                        // The end of the data is signalled before this page is delivered.
                        if (data.is_last_page) {
                            mView.onShowNoMore();
                        }
                        page_from = data.page_from;

                        doLoadSuccess(data.list);
                    }

                    @Override
                    public void onFailed(int flag, String error) {
                        super.onFailed(flag, error);
                        // Only flag -1 hides loading and shows the network-error view; other
                        // failures get only XConsumer's own handling.
                        if (flag == -1) {
                            doShowNetError();
                        }
                    }
                });
    }

    @Override
    public void doShowNetError() {
        mView.onHideLoading();
        mView.onShowNetError();
    }

    @Override
    public void doLoadSuccess(List<SmallMoneyBean> lists) {
        mView.onLoadSuccess(lists);
    }
}
