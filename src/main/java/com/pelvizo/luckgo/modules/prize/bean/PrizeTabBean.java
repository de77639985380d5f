/*
 * Tab descriptor that passes its id, name and state straight to BaseTabBean.
 */
package com.pelvizo.luckgo.modules.prize.bean;

import com.pelvizo.luckgo.bean.base.BaseTabBean;

public class PrizeTabBean extends BaseTabBean {

    public PrizeTabBean(int tabId, String tabName, int tabState) {
        super(tabId, tabName, tabState);
    }
}
