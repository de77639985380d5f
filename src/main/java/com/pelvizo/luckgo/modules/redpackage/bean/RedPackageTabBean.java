/*
 * Tab descriptor for red-packet list tabs. It adds nothing to the base tab bean.
 */
package com.pelvizo.luckgo.modules.redpackage.bean;

import com.pelvizo.luckgo.bean.base.BaseTabBean;

public class RedPackageTabBean extends BaseTabBean {
    public RedPackageTabBean(int tabType, String tabName, int tabContent) {
        super(tabType, tabName, tabContent);
    }
}
