/*
 * Tab descriptor for lucky-bag lists; passes id, name and state unchanged to BaseTabBean.
 */
package com.pelvizo.luckgo.modules.luckcard.bean;

import com.pelvizo.luckgo.bean.base.BaseTabBean;

public class LuckCardTabBean extends BaseTabBean {

    public LuckCardTabBean(int tabId, String tabName, int tabState) {
        super(tabId, tabName, tabState);
    }

}
