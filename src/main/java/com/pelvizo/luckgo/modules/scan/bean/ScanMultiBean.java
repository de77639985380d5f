/*
 * Base for scan list items that share a shop photo; the type codes 10, 20 and 30 match task_type
 * in ScanResultResponseBean, and each subclass returns one of them.
 */
package com.pelvizo.luckgo.modules.scan.bean;

import com.pelvizo.luckgo.bean.base.BaseMultiBean;

public abstract class ScanMultiBean extends BaseMultiBean {

    public static final int TYPE_MESSAGE = 10;
    public static final int TYPE_RED_PACKAGE = 20;
    public static final int TYPE_PRIZE = 30;

    public String shop_photo;


}
