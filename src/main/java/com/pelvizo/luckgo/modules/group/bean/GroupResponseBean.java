/*
 * Models the group/detail response in three parts: supplier info, group info and the group's goods
 * list. Each part extends GroupMultiBean and returns its own type constant from getItemType. That
 * lets all three share one list, which GoodsGroupAdapter renders with a layout matched to each
 * type. Field names mirror the response keys, and several stay as Object with no typed shape.
 */
package com.pelvizo.luckgo.modules.group.bean;

import java.util.List;

/**
 * 描述信息: 拼团商家获取数据接口字段
 */
public class GroupResponseBean {

    public SupplyInfoBean supply_info;
    public GroupInfoBean group_info;
    public List<GroupGoodsBean> group_goods;

    /**
     * The adapter reads the avatar, title, city and id, and flips follow_status locally when the
     * follow button is tapped.
     */
    public static class SupplyInfoBean extends GroupMultiBean {

        /**
         * 供应商头像 -- supply_avatar
         * 所在城市  -- supply_city
         * 供应商SKU -- supply_category
         * 供应商名称 -- supply_title
         */

        public String after_sale_phone;
        public String contact_name;
        public String contact_telphone;
        public String created_at;
        public boolean follow_status;
        public String goods_total;
        public String  id;
        public String is_del;
        public String supply_address;
        public String supply_area;
        public String supply_avatar;
        public Object supply_category;
        public String supply_city;
        public Object supply_extends;
        public Object supply_links;
        public String supply_province;
        public String supply_status;
        public String supply_title;
        public Object supply_type;
        public String updated_at;

        @Override
        public int getItemType() {
            return GroupMultiBean.TYPE_GROUP_SUPPLY_ITEM;
        }
    }

    /**
     * Unlike in the supplier part, timestamps and ids here are ints. When group_desc is empty, the
     * adapter builds a description from deduct_number_limit, user_deduct and member_deduct.
     */
    public static class GroupInfoBean extends GroupMultiBean {
        public String group_desc;
        public int created_at;
        public int deduct_number_limit;
        public int group_endtime;
        public int group_status;
        public String group_title;
        public int group_type;
        public int channel_id;
        public int id;
        public int index_recommend;
        public int is_del;
        public int lottery_id;
        public int number_now;
        public String member_deduct;
        public String user_deduct;
        public int supply_id;
        public int updated_at;

        @Override
        public int getItemType() {
            return GroupMultiBean.TYPE_GROUP_INFO_ITEM;
        }

    }

    public static class GroupGoodsBean extends GroupMultiBean {

        public String goods_id;
        public String group_id;
        public String goods_title;
        public String goods_summary;
        public String min_price;
        /**
         * The adapter loads only the first entry's url, so this list must hold at least one
         * picture.
         */
        public List<GoodsPicsBean> goods_pics;

        /**
         * When true, the adapter greys out and disables the add-to-group button.
         */
        public boolean isInvalid;// 是否失效，是否置灰

        @Override
        public int getItemType() {
            return GroupMultiBean.TYPE_GROUP_GOODS_ITEM;
        }

        public static class GoodsPicsBean {
            public int type;
            public String url;
            public int height;
            public int width;
        }
    }
}
