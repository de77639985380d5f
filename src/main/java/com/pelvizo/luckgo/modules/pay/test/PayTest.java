/*
 * Supplies a fixed list of default-constructed lottery beans as sample data.
 */
package com.pelvizo.luckgo.modules.pay.test;

import com.pelvizo.luckgo.modules.lottery.bean.LotteryBean;

import java.util.ArrayList;
import java.util.List;

public class PayTest {

    /**
     * Returns a new mutable ArrayList of ten LotteryBean instances, each made by the no-argument
     * constructor, so callers may add to or change it.
     */
    public static List<LotteryBean> getLotteryBeanList() {
        List<LotteryBean> data = new ArrayList<>();
        data.add(new LotteryBean());
        data.add(new LotteryBean());
        data.add(new LotteryBean());
        data.add(new LotteryBean());
        data.add(new LotteryBean());
        data.add(new LotteryBean());
        data.add(new LotteryBean());
        data.add(new LotteryBean());
        data.add(new LotteryBean());
        data.add(new LotteryBean());
        return data;
    }

}
