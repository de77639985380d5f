package com.pelvizo.luckgo.modules.group.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 描述信息: RecyclerView , Multi ITEM 基类
 */
public abstract class GroupMultiBean implements MultiItemEntity {
    /**
     * These values are the view types the adapter maps to layouts; each must be unique, and a new
     * type needs its own layout registered.
     */
    public static final int TYPE_GROUP_SUPPLY_ITEM = 0;// 团供应商信息
    public static final int TYPE_GROUP_INFO_ITEM = 1;// 团基本信息
    public static final int TYPE_GROUP_GOODS_ITEM = 2;// 团商品列表信息
}
