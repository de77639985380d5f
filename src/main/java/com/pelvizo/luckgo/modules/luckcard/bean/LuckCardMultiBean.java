/*
 * Item type codes for the lucky-bag detail list; each subclass returns one of these distinct
 * values from getItemType.
 */
package com.pelvizo.luckgo.modules.luckcard.bean;

import com.pelvizo.luckgo.bean.base.BaseMultiBean;

public abstract class LuckCardMultiBean extends BaseMultiBean {

    public final static int TYPE_LUCK_HEADER_ITEM = 0;
    public final static int TYPE_LUCK_ADDRESS_ITEM = 1;
    public final static int TYPE_LUCK_USER_HELPER_ITEM = 2;
    public final static int TYPE_LUCK_MODULE_TITLE_ITEM = 3;

}
