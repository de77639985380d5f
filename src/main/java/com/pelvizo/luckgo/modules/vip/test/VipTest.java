/*
 * Builds a list of 18 VipBean instances that are all freshly constructed, so every field in each
 * of them is null.
 */
package com.pelvizo.luckgo.modules.vip.test;

import com.pelvizo.luckgo.modules.vip.bean.VipBean;

import java.util.ArrayList;
import java.util.List;

public class VipTest {
    public static List<VipBean> getVipBeanList() {
        // Each pair of lines below makes a new object and appends it, giving 18 distinct instances
        // rather than one repeated reference.
        List<VipBean> vipBeanList = new ArrayList<>();
        VipBean bean = new VipBean();
        vipBeanList.add(bean);
        bean = new VipBean();
        vipBeanList.add(bean);
        bean = new VipBean();
        vipBeanList.add(bean);
        bean = new VipBean();
        vipBeanList.add(bean);
        bean = new VipBean();
        vipBeanList.add(bean);
        bean = new VipBean();
        vipBeanList.add(bean);
        bean = new VipBean();
        vipBeanList.add(bean);
        bean = new VipBean();
        vipBeanList.add(bean);
        bean = new VipBean();
        vipBeanList.add(bean);
        bean = new VipBean();
        vipBeanList.add(bean);
        bean = new VipBean();
        vipBeanList.add(bean);
        bean = new VipBean();
        vipBeanList.add(bean);
        bean = new VipBean();
        vipBeanList.add(bean);
        bean = new VipBean();
        vipBeanList.add(bean);
        bean = new VipBean();
        vipBeanList.add(bean);
        bean = new VipBean();
        vipBeanList.add(bean);
        bean = new VipBean();
        vipBeanList.add(bean);
        bean = new VipBean();
        vipBeanList.add(bean);
        return vipBeanList;
    }

}
