/*
 * Links the search list view to its presenter. The presenter loads a page of goods for a category,
 * hands the list to the view through onLoadSuccess, and signals through doShowNoMore when no
 * further page is available.
 */
package com.pelvizo.luckgo.modules.search.presenter;

import com.pelvizo.luckgo.base.IBaseListView;
import com.pelvizo.luckgo.base.IBasePresenter;
import com.pelvizo.luckgo.modules.search.bean.SearchCategoryContentBean;

import java.util.List;

/**
 * @Description: 搜索Contract
 */
public interface ISearchContract {

    interface View extends IBaseListView<Presenter> {

        void onLoadSuccess(List<SearchCategoryContentBean> list);

    }

    interface Presenter extends IBasePresenter {

        void doLoadData(int page, int categoryId);

        void doLoadMoreData(int page);

        void doLoadSuccess(List<SearchCategoryContentBean> list);

        void doShowNoMore();

    }
}
