/*
 * Tab entry for search categories and channels that passes position, title and count unchanged to
 * BaseTabBean.
 */
package com.pelvizo.luckgo.modules.search.bean;

import com.pelvizo.luckgo.bean.base.BaseTabBean;

/**
 * @Description: 搜索分类和二级频道
 */
public class SearchTabBean extends BaseTabBean {

    public SearchTabBean(int position, String title, int count) {
        super(position, title, count);
    }

}
