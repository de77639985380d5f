/*
 * Builds fixed sample lists for the search screens without any network call. getContentBeanList
 * returns six entries that all use id 1, and two of them share the same name. Anything that
 * displays this list therefore has to cope with repeated ids and names.
 */
package com.pelvizo.luckgo.modules.search.test;

import com.pelvizo.luckgo.modules.search.bean.SearchContentBean;
import com.pelvizo.luckgo.modules.search.bean.SearchListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 测试数据
 */
public class SearchTestData {

    public static List<SearchContentBean> getContentBeanList() {
        List<SearchContentBean> contentBeans = new ArrayList<>();
        contentBeans.add(new SearchContentBean(1, "fa 发生sdf"));
        contentBeans.add(new SearchContentBean(1, "fasdf"));
        contentBeans.add(new SearchContentBean(1, "fasdf"));
        contentBeans.add(new SearchContentBean(1, "adfw发生大幅erw"));
        contentBeans.add(new SearchContentBean(1, "fasgadf"));
        contentBeans.add(new SearchContentBean(1, "阿凡达"));
        return contentBeans;
    }

    /**
     * Returns fourteen new SearchListBean objects with every field null. Code that binds them has
     * to handle null text and a null image link.
     */
    public static List<SearchListBean> getSearchListBean() {
        List<SearchListBean> searchListBeans = new ArrayList<>();
        searchListBeans.add(new SearchListBean());
        searchListBeans.add(new SearchListBean());
        searchListBeans.add(new SearchListBean());
        searchListBeans.add(new SearchListBean());
        searchListBeans.add(new SearchListBean());
        searchListBeans.add(new SearchListBean());
        searchListBeans.add(new SearchListBean());
        searchListBeans.add(new SearchListBean());
        searchListBeans.add(new SearchListBean());
        searchListBeans.add(new SearchListBean());
        searchListBeans.add(new SearchListBean());
        searchListBeans.add(new SearchListBean());
        searchListBeans.add(new SearchListBean());
        searchListBeans.add(new SearchListBean());
        return searchListBeans;
    }

}
