/*
 * Row bean of view type TYPE_TEXT that also carries a list of recommended goods entries.
 */
package com.pelvizo.luckgo.modules.goods.bean;

import java.util.List;

public class GoodDetailTitleBean extends GoodsMultiBean {

    public List<GoodsDetailBean.RecommendListBean.ListBean> list;

    @Override
    public int getItemType() {
        return GoodsMultiBean.TYPE_TEXT;
    }
}
