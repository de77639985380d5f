/*
 * Contract between the order list screen and its presenter: the presenter loads a page by page
 * number and order type, and reports results or the no-more state to the view.
 */
package com.pelvizo.luckgo.modules.order.presenter;

import com.pelvizo.luckgo.base.IBaseListView;
import com.pelvizo.luckgo.base.IBasePresenter;
import com.pelvizo.luckgo.modules.order.bean.MineOrderListBean;

import java.util.List;

public interface IOrderContract  {

    interface View extends IBaseListView<Presenter>{
        void onLoadSuccess(List<MineOrderListBean>orderBeanList);
    }

    interface  Presenter extends IBasePresenter{
        void doLoadData(int page, int type);
        void doLoadSuccess(List<MineOrderListBean>orderBeanList);

        void doShowNoMore();
    }

}
