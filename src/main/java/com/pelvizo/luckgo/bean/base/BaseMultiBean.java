package com.pelvizo.luckgo.bean.base;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 多类型recyclerView使用的基类bean
 */
public abstract class BaseMultiBean implements MultiItemEntity {


    /*---------------------------------------------------------通用item-----------------------------------*/

    /**
     * 分割线item
     */
    public final static int TYPE_DIVIDER_LINE = 10000;

}
