/*
 * Pairs the money list contracts: the view asks the presenter to load a page with a type, and the
 * presenter passes each loaded list back through onLoadSuccess.
 */
package com.pelvizo.luckgo.modules.money.presenter;

import com.pelvizo.luckgo.base.IBaseListView;
import com.pelvizo.luckgo.base.IBasePresenter;
import com.pelvizo.luckgo.modules.money.bean.SmallMoneyBean;

import java.util.List;

public interface IMoneyConcrete {

    interface View extends IBaseListView<Presenter> {

        void onLoadSuccess(List<SmallMoneyBean> lists);
    }

    interface Presenter extends IBasePresenter {

        void doLoadData(int page, int type);

        void doLoadSuccess(List<SmallMoneyBean> lists);
    }
}
