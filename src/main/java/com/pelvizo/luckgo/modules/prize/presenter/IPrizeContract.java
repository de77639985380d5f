package com.pelvizo.luckgo.modules.prize.presenter;

import com.pelvizo.luckgo.base.IBaseListView;
import com.pelvizo.luckgo.base.IBasePresenter;
import com.pelvizo.luckgo.modules.prize.bean.PrizeContentBean;

import java.util.List;

/**
 * Contract between the prize list screen and its presenter.
 */
public interface IPrizeContract {

    interface View extends IBaseListView<Presenter> {
        @Override
        void onLoadData(int page);

        void onLoadSuccess(List<PrizeContentBean> list);
    }

    /**
     * doLoadData takes both page and status; the page number only decides whether the cursor is
     * reset.
     */
    interface Presenter extends IBasePresenter {
        void doLoadData(int page, int status);

        void doLoadSuccess(List<PrizeContentBean> list);

        void doLoadMoreData(int page);

        void doShowNoMore();
    }
}
