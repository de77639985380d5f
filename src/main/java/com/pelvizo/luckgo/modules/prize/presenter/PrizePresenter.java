/*
 * Loads the user's prize list one page at a time using a server-issued cursor and forwards the
 * results to the view. doLoadData clears the cursor when page is 1 or less and requests the list
 * on an IO thread. On the main thread it then signals the end if the server marks the last page,
 * stores the next cursor and hands the list to the view. A failure with the network error code
 * hides loading and shows the network error state; other failures get only XConsumer's default
 * handling.
 */
package com.pelvizo.luckgo.modules.prize.presenter;

import com.pelvizo.luckgo.api.RetrofitFactory;
import com.pelvizo.luckgo.api.XConsumer;
import com.pelvizo.luckgo.bean.base.BasePageListBean;
import com.pelvizo.luckgo.modules.prize.api.PrizeApi;
import com.pelvizo.luckgo.modules.prize.bean.PrizeContentBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PrizePresenter implements IPrizeContract.Presenter {

    /**
     * Paging cursor: taken from each response's page_from and sent with the next request;
     * doLoadData resets it to an empty string for page 1 or below.
     */
    private String page_from;

    private IPrizeContract.View mView;

    public PrizePresenter(IPrizeContract.View view) {
        mView = view;
    }

    @Override
    public void doLoadData(int page, int status) {
        if (page <= 1) {
            page_from = "";
        }
        RetrofitFactory.getRetrofit()
                .create(PrizeApi.class)
                .getMinePrizeData(status,page_from)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new XConsumer<BasePageListBean<PrizeContentBean>>() {
                    @Override
                    public void onSuccess(BasePageListBean<PrizeContentBean> bean) {
                        // The no-more signal is sent before the list is delivered, and the final
                        // page's list is still passed on.
                        if (bean.is_last_page) {
                            mView.onShowNoMore();
                        }
                        page_from = bean.page_from;
                        doLoadSuccess(bean.list);
                    }
                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        if (code == NETWORK_ERROR) {
                            doShowNetError();
                        }
                    }
                });
    }

    @Override
    public void doLoadSuccess(List<PrizeContentBean> list) {
        mView.onLoadSuccess(list);
    }

    @Override
    public void doLoadMoreData(int page) {

    }

    @Override
    public void doShowNoMore() {
        mView.onHideLoading();
        mView.onShowNoMore();
    }

    @Override
    public void doShowNetError() {
        mView.onHideLoading();
        mView.onShowNetError();
    }
}
