/*
 * Pairs the home list view and its presenter: the presenter loads pages by channel and hands
 * supplier entries back through onLoadSuccess.
 */
package com.pelvizo.luckgo.modules.home.presenter;

import com.pelvizo.luckgo.base.IBaseListView;
import com.pelvizo.luckgo.base.IBasePresenter;
import com.pelvizo.luckgo.modules.home.bean.HomeResponseBean;

import java.util.List;

public interface IHomeContract {

  interface View extends IBaseListView<Presenter> {

    // 加载成功后刷新列表
    void onLoadSuccess(List<HomeResponseBean.GroupListBean.ListBean> list);
  }

  interface Presenter extends IBasePresenter {
    // 加载首页数据
    void loadHomeListData(int page, int channelId);

    // 刷新列表
    void doLoadSuccess(List<HomeResponseBean.GroupListBean.ListBean> list);
  }
}
