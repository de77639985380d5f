/*
 * Pairs the gold coin presenter and view. The view asks for a page through doLoadData, and the
 * presenter returns the entries through doLoadSuccess to the view's onLoadSuccess.
 */
package com.pelvizo.luckgo.modules.goldcoin.presenter;

import com.pelvizo.luckgo.base.IBaseListView;
import com.pelvizo.luckgo.base.IBasePresenter;
import com.pelvizo.luckgo.modules.goldcoin.bean.GoldCoinBean;

import java.util.List;

public interface IGoldCoinContract {
    interface Presenter extends IBasePresenter {
        void doLoadData(int page);

        void doLoadSuccess(List<GoldCoinBean> data);
    }

    interface View extends IBaseListView<Presenter> {
        void onLoadSuccess(List<GoldCoinBean> data);
    }
}
