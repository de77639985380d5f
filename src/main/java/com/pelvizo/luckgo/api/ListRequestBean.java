/*
 * The request parameters for list queries, carrying a page number that defaults to 1.
 */
package com.pelvizo.luckgo.api;

import com.pelvizo.luckgo.bean.base.BaseBean;

/**
 * @Package: com.pelvizo.luckgo.api
 * @Description: 列表请求参数封装类
 */
public class ListRequestBean extends BaseBean {

    /**
     * pageNo : 1
     */
    private static final long serialVersionUID = 7308724078896650494L;

    public int pageNo = 1;
}
