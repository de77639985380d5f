/*
 * Loads the user's order list page by page for an IOrderContract.View, running the request on an
 * IO thread and handling results on the Android main thread. Each response returns a cursor
 * string, which is kept in page_from and sent with the next request. Successful lists reach the
 * view through doLoadSuccess, and the last page also triggers the view's no-more state. Network
 * failures hide loading and show a network error.
 */
package com.pelvizo.luckgo.modules.order.presenter;

import android.annotation.SuppressLint;

import com.pelvizo.luckgo.api.ApiFactory;
import com.pelvizo.luckgo.api.XConsumer;
import com.pelvizo.luckgo.bean.base.BasePageListBean;
import com.pelvizo.luckgo.modules.order.bean.MineOrderListBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class OrderPresenter implements IOrderContract.Presenter {

    private IOrderContract.View mView;

    /**
     * Cursor from the latest successful response. It is null before any load and reset to empty
     * for page <= 1. A failure leaves it unchanged, so a retry resends the same cursor.
     */
    private String page_from;


    public OrderPresenter(IOrderContract.View mView) {
        this.mView = mView;
    }

    @SuppressLint("CheckResult")
    @Override
    public void doLoadData(int page, int type) {
        // Only page <= 1 matters here; any higher number continues from the stored cursor. For
        // example, page 1 sends "" and page 2 sends the cursor that page 1 returned.
        if (page<=1){
            page_from="";
        }
        // Paging is cursor based: type and the last page_from are sent, so pages must be requested
        // in order.
        ApiFactory.order().getMineOrderList(type, page_from)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .as(mView.bindAutoDispose())
        .subscribe(new XConsumer<BasePageListBean<MineOrderListBean>>() {
            @Override
            public void onSuccess(BasePageListBean<MineOrderListBean> orderListBeanBasePageListBean) {
                /** 判断是否已经是最后一页 */
                if (orderListBeanBasePageListBean.is_last_page){
                    mView.onShowNoMore(); // 是最后一页
                }
                page_from = orderListBeanBasePageListBean.page_from;
                doLoadSuccess(orderListBeanBasePageListBean.list);
            }

            @Override
            public void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                // Codes other than NETWORK_ERROR get only the handling in super.onFailed.
                if (code == NETWORK_ERROR ) {
                    doShowNetError(); // 显示网络错误
                }
            }
        });

    }

    @Override
    public void doLoadSuccess(List<MineOrderListBean> orderBeanList) {
        mView.onLoadSuccess(orderBeanList);
    }

    @Override
    public void doShowNoMore() {
        mView.onHideLoading(); // 隐藏加载
        mView.onShowNoMore(); // 显示已经是最后一页
    }

    @Override
    public void doShowNetError() {
        mView.onHideLoading(); // 隐藏加载
        mView.onShowNetError(); // 显示网络错误
    }
}
