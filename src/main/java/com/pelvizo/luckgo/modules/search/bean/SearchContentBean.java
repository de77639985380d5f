/*
 * Pairs a numeric id with a display name. Only the name can be read from outside the class; the id
 * is private and has no getter.
 */
package com.pelvizo.luckgo.modules.search.bean;

/**
 * @Description: 搜索内容数据
 */
public class SearchContentBean {

    private int contentId;
    public String contentName;

    public SearchContentBean(int contentId, String contentName) {
        this.contentId = contentId;
        this.contentName = contentName;
    }
}
