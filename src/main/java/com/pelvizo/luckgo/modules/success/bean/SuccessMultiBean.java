/*
 * Type codes for the success list, used for layout choice in the adapter and span size in the
 * grid.
 */
package com.pelvizo.luckgo.modules.success.bean;

import com.pelvizo.luckgo.bean.base.BaseMultiBean;

public abstract class SuccessMultiBean extends BaseMultiBean {
    public static final int TYPE_SUCCESS_HEADER_ITEM = 0;
    public static final int TYPE_MODULE_TITLE_ITEM = 1;
    public static final int TYPE_GOODS_ITEM = 2;
}
