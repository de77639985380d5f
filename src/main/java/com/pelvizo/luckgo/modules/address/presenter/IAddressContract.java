/*
 * Pairs the address list view with its presenter, on top of the base list-view and presenter
 * contracts; the presenter pushes a loaded OrderAddress list to the view's onLoadSuccess.
 */
package com.pelvizo.luckgo.modules.address.presenter;

import com.pelvizo.luckgo.base.IBaseListView;
import com.pelvizo.luckgo.base.IBasePresenter;
import com.pelvizo.luckgo.modules.address.bean.OrderAddress;

import java.util.List;

public interface IAddressContract {

    interface View extends IBaseListView<Presenter> {
        void onLoadSuccess(List<OrderAddress> data);
    }

    interface Presenter extends IBasePresenter {
        void doLoadSuccess(List<OrderAddress> data);
    }

}
