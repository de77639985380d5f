/*
 * Loads pages of the user's red packets on an IO thread and delivers them to the view on the main
 * thread. Page position is a server cursor held in page_from between calls. Each response stores
 * the next cursor, so calls for later pages must follow earlier ones.
 */
package com.pelvizo.luckgo.modules.redpackage.presenter;

import android.annotation.SuppressLint;

import com.pelvizo.luckgo.api.RetrofitFactory;
import com.pelvizo.luckgo.api.XConsumer;
import com.pelvizo.luckgo.bean.base.BasePageListBean;
import com.pelvizo.luckgo.modules.redpackage.api.RedPackageApi;
import com.pelvizo.luckgo.modules.redpackage.bean.RedPackageBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class RedPackagePresenter implements IRedPackageContract.Presenter {

    private IRedPackageContract.View mView;
    /**
     * Server cursor for the next page. It is null until the first load or reset.
     */
    private String page_from;

    public RedPackagePresenter(IRedPackageContract.View view) {
        this.mView = view;
    }

    @SuppressLint("CheckResult")
    @Override
    public void doLoadData(int page, int status) {
        // The page number is used only to decide whether to reset the cursor. Any page of 1 or
        // less sends an empty cursor, and every other page sends the stored one.
        if (page <= 1) {
            page_from = "";
        }
        RetrofitFactory.getRetrofit().create(RedPackageApi.class)
                .getMineRedPackageList(status, page_from)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new XConsumer<BasePageListBean<RedPackageBean>>() {
                    @Override
                    public void onSuccess(BasePageListBean<RedPackageBean> bean) {
                        // The view is told there is no more, and the rows of this last page are
                        // still delivered below.
                        if (bean.is_last_page) {
                            mView.onShowNoMore();
                        }
                        // Must be stored before the next doLoadData call, or that call re-sends
                        // the old cursor.
                        page_from = bean.page_from;
                        doLoadSuccess(bean.list);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        // Base handling runs for every failure code. Only the network-error code
                        // also hides loading and shows the error view.
                        super.onFailed(code, message);
                        // -1 signals a network error
                        if (code == NETWORK_ERROR) {
                            doShowNetError();
                        }
                    }
                });
    }

    @Override
    public void doLoadSuccess(List<RedPackageBean> list) {
        mView.onLoadSuccess(list);
    }

    @Override
    public void doShowNetError() {
        // Hides loading first so the spinner does not stay over the error view.
        mView.onHideLoading();
        mView.onShowNetError();
    }
}
