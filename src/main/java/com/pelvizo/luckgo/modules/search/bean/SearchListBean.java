/*
 * Data holder for one category record, with its parent id, alias and image link.
 */
package com.pelvizo.luckgo.modules.search.bean;

/**
 * @Description: 搜索列表数据
 */
public class SearchListBean {

    public String id;
    public String parent_id;
    public String category_name;
    public String alias;
    public String image;
}
