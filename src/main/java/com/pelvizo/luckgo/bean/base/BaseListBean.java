package com.pelvizo.luckgo.bean.base;

/**
 * 返回数据类型为列表的基类bean
 */
public class BaseListBean{
    /**
     * 当前页码
     */
    public String page_from;
    /**
     * 是否是最后一页
     */
    public boolean is_last_page;

}
