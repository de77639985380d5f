package com.pelvizo.luckgo.modules.search.api;

import com.pelvizo.luckgo.bean.base.BasePageListBean;
import com.pelvizo.luckgo.bean.base.ResultData;
import com.pelvizo.luckgo.modules.search.bean.SearchCategoryContentBean;
import com.pelvizo.luckgo.modules.search.bean.SearchChannelResponseBean;
import com.pelvizo.luckgo.modules.search.bean.SearchListBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 搜索相关API
 */
public interface SearchApi {

    /**
     * Channels and their sub-categories for the search page.
     */
    @GET("search/channel-list")
    Observable<ResultData<SearchChannelResponseBean>> getSearchChannelList();

    /**
     * Tabs of one category.
     */
    @GET("search/category-tab")
    Observable<ResultData<List<SearchListBean>>> getSearchContentTabList(@Query("category_id") int categoryId);

    /**
     * Goods of one category, paged.
     */
    @GET("search/category-goods")
    Observable<ResultData<BasePageListBean<SearchCategoryContentBean>>> getCategoryContentList(@Query("category_id") int categoryId);
}
