/*
 * Loads one page of home groups for a channel and passes the supplier entries to the view. Between
 * calls it keeps the server's page_from cursor, so each call continues after the last page loaded.
 * A page number of 1 or less clears the cursor to start over. A network error hides the loading
 * state and shows the network-error view.
 */
package com.pelvizo.luckgo.modules.home.presenter;

import com.pelvizo.luckgo.api.ApiFactory;
import com.pelvizo.luckgo.api.XConsumer;
import com.pelvizo.luckgo.modules.home.bean.HomeResponseBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class HomePresenter implements IHomeContract.Presenter {

  private IHomeContract.View mView;

  /**
   * Cursor shared by all calls on this presenter; it is replaced by each successful response.
   */
  private String page_from;

  public HomePresenter(IHomeContract.View mView) {
    this.mView = mView;
  }

  @Override public void loadHomeListData(int page, int channelId) {
    if (page <= 1) {
      page_from = "";
    }

    // 加载团购首页数据
    ApiFactory.group()
        .getHomePageBean(channelId, page_from)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .as(mView.bindAutoDispose())
        .subscribe(new XConsumer<HomeResponseBean>() {
          @Override public void onSuccess(HomeResponseBean bean) {
            // Checked before the cursor is stored and the list is delivered, so the last page
            // still reaches the view after the no-more signal.
            if (bean.group_list.is_last_page) {
              mView.onShowNoMore();
            }
            page_from = bean.group_list.page_from;

            doLoadSuccess(bean.group_list.list);
          }

          @Override public void onFailed(int code, String message) {
            super.onFailed(code, message);

            // Only network errors change the view; other codes go only to the base handler.
            if (code == NETWORK_ERROR) {
              doShowNetError();
            }
          }
        });
  }

  @Override public void doLoadSuccess(List<HomeResponseBean.GroupListBean.ListBean> list) {
    mView.onLoadSuccess(list);
  }

  @Override public void doShowNetError() {
    mView.onHideLoading();
    mView.onShowNetError();
  }
}
