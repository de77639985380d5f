/*
 * Pairs the follow screen's view and presenter: the presenter loads a page and delivers the
 * resulting list, which the view receives.
 */
package com.pelvizo.luckgo.modules.follow.presenter;

import com.pelvizo.luckgo.base.IBaseListView;
import com.pelvizo.luckgo.base.IBasePresenter;
import com.pelvizo.luckgo.modules.follow.bean.FollowBean;

import java.util.List;

public interface IFollowContract {

    interface View extends IBaseListView<Presenter> {
        void onLoadSuccess(List<FollowBean> data);
    }

    interface Presenter extends IBasePresenter {
        void doLoadData(int page);

        void doLoadSuccess(List<FollowBean> data);
    }

}
