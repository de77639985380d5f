/*
 * Holds the view-type codes for multi-type list rows; each row class returns one of them from
 * getItemType.
 */
package com.pelvizo.luckgo.modules.pay.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public abstract class PayMultiBean implements MultiItemEntity {

    public static final int TYPE_PAY_SUCCESS_ITEM = 0;
    public static final int TYPE_MODULE_TITLE_ITEM = 1;
    public static final int TYPE_GOODS_ITEM = 2;
}
