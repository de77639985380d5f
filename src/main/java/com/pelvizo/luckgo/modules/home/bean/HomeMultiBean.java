/*
 * Common base for home list items; the three constants are the view-type codes that subclasses
 * return from getItemType.
 */
package com.pelvizo.luckgo.modules.home.bean;

import com.pelvizo.luckgo.bean.base.BaseMultiBean;

public abstract class HomeMultiBean extends BaseMultiBean {

  // 商家数据
  public static final int TYPE_SUPPLY_INFO = 0;
  // 商品数据
  public static final int TYPE_GOODS_INFO = 1;
  // 开团时间
  public static final int TYPE_END_TIME = 2;
}
