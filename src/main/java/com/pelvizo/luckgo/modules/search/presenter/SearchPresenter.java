/*
 * Loads the goods of one category through Retrofit and RxJava and forwards the results to the
 * view. The request runs on the io scheduler, results arrive on the main thread, and the
 * subscription is bound to the view through bindAutoDispose. page_from keeps the paging cursor
 * returned by the last response.
 */
package com.pelvizo.luckgo.modules.search.presenter;

import android.annotation.SuppressLint;

import com.pelvizo.luckgo.api.RetrofitFactory;
import com.pelvizo.luckgo.api.XConsumer;
import com.pelvizo.luckgo.bean.base.BasePageListBean;
import com.pelvizo.luckgo.modules.search.api.SearchApi;
import com.pelvizo.luckgo.modules.search.bean.SearchCategoryContentBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * @Description: 搜索页面Presenter
 */
public class SearchPresenter implements ISearchContract.Presenter {

    private ISearchContract.View mView;
    public String page_from;

    public SearchPresenter(ISearchContract.View view) {
        mView = view;
    }

    @SuppressLint("CheckResult")
    @Override
    public void doLoadData(int page, int categoryId) {
        // A request for page 1 or lower starts a new listing, so the cursor is cleared before the
        // call. Higher pages keep the cursor from the last response.
        if (page <= 1) {
            page_from = "";
        }
        RetrofitFactory.getRetrofit()
                .create(SearchApi.class)
                .getCategoryContentList(categoryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new XConsumer<BasePageListBean<SearchCategoryContentBean>>() {
                    @Override
                    public void onSuccess(BasePageListBean<SearchCategoryContentBean> beanResultData) {
                        // The cursor is replaced by each successful response, including the one
                        // for the first page.
                        page_from = beanResultData.page_from;
                        // On the last page the no-more state is shown first and the list is
                        // delivered afterwards, so the final items still reach the view.
                        if (beanResultData.is_last_page) {
                            mView.onShowNoMore();
                        }
                        doLoadSuccess(beanResultData.list);
                    }
                });
    }

    @Override
    public void doLoadMoreData(int page) {

    }

    @Override
    public void doLoadSuccess(List<SearchCategoryContentBean> list) {
        mView.onLoadSuccess(list);
    }

    @Override
    public void doShowNoMore() {
        // Hides the loading indicator before showing the end-of-list state, so the two are not
        // shown together. doShowNetError follows the same order.
        mView.onHideLoading();
        mView.onShowNoMore();
    }

    @Override
    public void doShowNetError() {
        mView.onHideLoading();
        mView.onShowNetError();
    }
}
