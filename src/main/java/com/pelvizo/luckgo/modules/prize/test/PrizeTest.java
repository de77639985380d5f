/*
 * Supplies fixed sample data: a list of two empty helper-log items and a detail bean with no
 * fields set. getDetailBean returns such an empty bean whatever typeId is.
 */
package com.pelvizo.luckgo.modules.prize.test;

import com.pelvizo.luckgo.modules.prize.bean.PrizeDetailBean;

import java.util.ArrayList;
import java.util.List;

public class PrizeTest {

    public static List<PrizeDetailBean.UserTaskLogBean> getData() {
        List<PrizeDetailBean.UserTaskLogBean> list = new ArrayList<>();
        list.add(new PrizeDetailBean.UserTaskLogBean());
        list.add(new PrizeDetailBean.UserTaskLogBean());
        return list;
    }

    public static PrizeDetailBean getDetailBean(int typeId) {

        PrizeDetailBean bean = new PrizeDetailBean();

        return bean;
    }
}
