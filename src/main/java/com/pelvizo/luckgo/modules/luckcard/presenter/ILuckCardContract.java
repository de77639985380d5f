/*
 * Pairs the lucky-bag list view with its presenter: the view's onLoadData takes a status filter,
 * the presenter fetches a page and returns the bags through onLoadSuccess.
 */
package com.pelvizo.luckgo.modules.luckcard.presenter;

import com.pelvizo.luckgo.base.IBaseListView;
import com.pelvizo.luckgo.base.IBasePresenter;
import com.pelvizo.luckgo.modules.luckcard.bean.LuckCardBean;

import java.util.List;

public interface ILuckCardContract {

    interface View extends IBaseListView<Presenter> {

        @Override
        void onLoadData(int status);

        void onLoadSuccess(List<LuckCardBean> bean);

    }

    interface Presenter extends IBasePresenter {

        void doLoadData(int page, int status);

        void doLoadSuccess(List<LuckCardBean> bean);

    }


}
