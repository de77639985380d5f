/*
 * Holds a goods item's spec data as returned in the goods/get-spec-list response from GroupApi. It
 * has three plain string lists plus AllBean rows. Each row carries an id, two item strings, two
 * spec strings, a stock count and a price, all kept as strings rather than numbers. The toString
 * methods give a readable dump of every field for logging.
 */
package com.pelvizo.luckgo.modules.group.bean;

import java.util.List;

public class GroupGoodsSpecBean {

    public List<String> spec_list;
    public List<String> spec1_list;
    public List<String> spec2_list;
    public List<AllBean> all;

    @Override
    public String toString() {
        return "GroupGoodsSpecBean{" +
                "spec_list=" + spec_list +
                ", spec1_list=" + spec1_list +
                ", spec2_list=" + spec2_list +
                ", all=" + all +
                '}';
    }

    public static class AllBean {

        public String id;
        public String item1;
        public String item2;
        public String spec1;
        public String spec2;
        public String stock_count;
        public String spec_price;

        @Override
        public String toString() {
            return "AllBean{" +
                    "id='" + id + '\'' +
                    ", item1='" + item1 + '\'' +
                    ", item2='" + item2 + '\'' +
                    ", spec1='" + spec1 + '\'' +
                    ", spec2='" + spec2 + '\'' +
                    ", stock_count='" + stock_count + '\'' +
                    ", spec_price='" + spec_price + '\'' +
                    '}';
        }
    }
}
