/*
 * Builds a fixed list of five GoldCoinBean entries whose fields are all null, giving the gold coin
 * list rows without a network call.
 */
package com.pelvizo.luckgo.modules.goldcoin.test;

import com.pelvizo.luckgo.modules.goldcoin.bean.GoldCoinBean;

import java.util.ArrayList;
import java.util.List;

public class TestData {
    public static List<GoldCoinBean> getData() {
        List<GoldCoinBean> list = new ArrayList<>();

        list.add(new GoldCoinBean());
        list.add(new GoldCoinBean());
        list.add(new GoldCoinBean());
        list.add(new GoldCoinBean());
        list.add(new GoldCoinBean());

        return list;
    }
}
