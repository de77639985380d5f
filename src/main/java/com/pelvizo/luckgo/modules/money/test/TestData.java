/*
 * Builds a list of five SmallMoneyBean entries with every field left null, giving placeholder rows
 * without a server call; getData returns a new list each time.
 */
package com.pelvizo.luckgo.modules.money.test;

import com.pelvizo.luckgo.modules.money.bean.SmallMoneyBean;

import java.util.ArrayList;
import java.util.List;

public class TestData {

    public static List<SmallMoneyBean> getData() {
        List<SmallMoneyBean> list = new ArrayList<>();
        list.add(new SmallMoneyBean());
        list.add(new SmallMoneyBean());
        list.add(new SmallMoneyBean());
        list.add(new SmallMoneyBean());
        list.add(new SmallMoneyBean());
        return list;
    }
}
