/*
 * Defines the item-type codes 0 to 3 that the nested PrizeDetailBean types return from
 * getItemType, telling multi-type rows apart.
 */
package com.pelvizo.luckgo.modules.prize.bean;

import com.pelvizo.luckgo.bean.base.BaseMultiBean;

public abstract class PrizeDetailMultiBean extends BaseMultiBean {

    public static final int TYPE_PRIZE_HEADER_ITEM = 0;
    public static final int TYPE_PRIZE_ADDRESS_ITEM = 1;
    public static final int TYPE_PRIZE_USER_HELPER_ITEM = 2;
    public static final int TYPE_PRIZE_MODULE_TITLE_ITEM = 3;

}
