/*
 * One row of the left category column: the title shown and whether that row is drawn as selected.
 */
package com.pelvizo.luckgo.modules.search.bean;

/**
 * @Description: 搜索分类
 */
public class SearchCategoryBean {

    public boolean isSelected;
    public String title;

}
