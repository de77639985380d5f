/*
 * Ties the red-packet list screen to its presenter. The view asks for a page, the presenter
 * fetches it and hands rows back through onLoadSuccess.
 */
package com.pelvizo.luckgo.modules.redpackage.presenter;

import com.pelvizo.luckgo.base.IBaseListView;
import com.pelvizo.luckgo.base.IBasePresenter;
import com.pelvizo.luckgo.modules.redpackage.bean.RedPackageBean;

import java.util.List;

public interface IRedPackageContract {
    interface View extends IBaseListView<Presenter> {

        @Override
        void onLoadData(int page);

        /**
         * Receives one page of rows. The view decides whether to replace or append.
         */
        void onLoadSuccess(List<RedPackageBean> list);
    }

    interface Presenter extends IBasePresenter {

        /**
         * 刷新或加载更多
         */
        void doLoadData(int page, int status);

        /**
         * 加载成功
         *
         * @param list
         */
        void doLoadSuccess(List<RedPackageBean> list);
    }
}
