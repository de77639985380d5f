/*
 * Contract between the message list view and its presenter. The presenter loads a page for a type
 * and passes the resulting MessageModel list to the view's onLoadSuccess.
 */
package com.pelvizo.luckgo.modules.message.presenter;

import com.pelvizo.luckgo.base.IBaseListView;
import com.pelvizo.luckgo.base.IBasePresenter;
import com.pelvizo.luckgo.modules.message.bean.MessageModel;

import java.util.List;

public interface IMessageConcrete {

    interface View extends IBaseListView<Presenter>{
        void onLoadSuccess(List<MessageModel> messages);
    }

    interface Presenter extends IBasePresenter{
        void doLoadData(int loadMore, int type);

        void doLoadSuccess(List<MessageModel> messages);
    }
}
