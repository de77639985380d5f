/*
 * Order page tab built from an id, a name and a count, all passed straight to BaseTabBean's
 * constructor.
 */
package com.pelvizo.luckgo.modules.order.bean;

import com.pelvizo.luckgo.bean.base.BaseTabBean;

/**
 * <p>类描述：订单页面 tab实体类 继承BaseTabBean </p>
 */
public class OrderTabBean extends BaseTabBean {

    public OrderTabBean(int tabId, String tabName, int count) {
        super(tabId, tabName, count);
    }
}
