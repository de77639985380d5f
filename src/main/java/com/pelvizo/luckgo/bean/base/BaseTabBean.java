/*
 * Describes a tab with an id, a display name and an int content value, all set once in the
 * constructor.
 */
package com.pelvizo.luckgo.bean.base;

/**
 * 所有tab标签对应的bean
 */
public class BaseTabBean {

    public int tabId;
    public String tabName;
    public int tabContent;


    public BaseTabBean(int tabId, String tabName, int tabContent) {
        this.tabId = tabId;
        this.tabName = tabName;
        this.tabContent = tabContent;
    }
}
