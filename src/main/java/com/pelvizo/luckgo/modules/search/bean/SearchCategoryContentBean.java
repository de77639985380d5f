/*
 * Holds one goods entry loaded for a category. Prices and counts are kept as strings, and each
 * picture carries its type, URL and pixel size.
 */
package com.pelvizo.luckgo.modules.search.bean;

import java.util.List;

/**
 * @Description: 搜索分类内容
 */
public class SearchCategoryContentBean {

    public String id;
    public String goods_title;
    public String min_price;
    public String number_all;
    public String goods_price;
    public List<GoodsPicsBean> goods_pics;

    public static class GoodsPicsBean {

        public int type;
        public String url;
        public int width;
        public int height;
    }
}
