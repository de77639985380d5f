/*
 * Models the supply/index response: supplier data, two timed activity groups with their goods,
 * lottery info and a first page of all goods. Classes extending ShopMultiBean also act as rows of
 * the shop home list, and each reports a fixed getItemType constant that tags the row kind.
 * ShopHomeActivity uses the response beans directly and builds the title, description and
 * all-goods rows through their constructors.
 */
package com.pelvizo.luckgo.modules.shop.bean;

import java.util.List;

/**
 * VIP商家首页接口Bean。
 */
public class ShopIndexBean {

    /**
     * ShopHomeActivity adds this object as the first row on every rebuild.
     */
    public SupplyBean supply;

    /**
     * This group is shown only when group_goods_list is non-empty and its group_endtime lies in
     * the future.
     */
    public GroupInfoBean group_info;

    /**
     * The object itself becomes a row, after the activity copies batch_group_goods_list into it.
     */
    public BatchGroupInfoBean batch_group_info;

    /**
     * The activity reads only lottery_description, which becomes the selected activity's
     * description text; null is allowed.
     */
    public LotteryInfoBean lottery_info;

    public List<GroupGoodsListBean> group_goods_list;

    public List<BatchGroupGoodsListBean> batch_group_goods_list;

    /**
     * Carries the first goods page together with the paging cursor for supply/goods-list.
     */
    public ShopGoodsBeanInfo goods_list;

    /**
     * Its row type is TYPE_SHOP_GROUP_GOODS_ITEM, so one row stands for the whole wholesale goods
     * block.
     */
    public static class BatchGroupInfoBean extends ShopMultiBean {

        public String id;
        public String supply_id;
        public String channel_id;
        public String group_title;
        public String group_desc;
        public String group_type;
        public String group_status;
        public String lottery_id;
        public String index_recommend;
        public String number_now;
        public String deduct_number_limit;
        public String user_deduct;
        public String member_deduct;
        /**
         * The activity parses this with Long.parseLong, so it must hold a whole number; it scales
         * the value by Constants.TIME_UNIT before comparing it with the current time in
         * milliseconds.
         */
        public String group_endtime;
        public String created_at;
        public String updated_at;
        public String is_del;

        /**
         * ShopHomeActivity overwrites this with the top-level batch_group_goods_list before adding
         * this object as a row.
         */
        public List<BatchGroupGoodsListBean> batch_group_goods_list;

        @Override
        public int getItemType() {
            return TYPE_SHOP_GROUP_GOODS_ITEM;
        }
    }

    /**
     * Has its own GoodsPicsBeanX type, separate from the one in GroupGoodsListBean.
     */
    public static class BatchGroupGoodsListBean {

        public String goods_id;
        public String group_id;
        public String min_price;
        public String goods_title;
        public String goods_summary;

        public List<GoodsPicsBeanX> goods_pics;

        public static class GoodsPicsBeanX {
            public String url;
            public int type;
            public int width;
            public int height;
        }
    }

    /**
     * This class is not a row; the activity reads only group_endtime and group_type from it.
     */
    public static class GroupInfoBean {

        public String id;
        public String supply_id;
        public String channel_id;
        public String group_title;
        public String group_type;
        public String group_status;
        public String lottery_id;
        public String index_recommend;
        public String number_now;
        public String deduct_number_limit;
        public String user_deduct;
        public String member_deduct;
        public String group_endtime;
        public String created_at;
        public String updated_at;
        public String is_del;
    }

    /**
     * This is the supplier header row, tagged TYPE_SHOP_SUPPLY_ITEM.
     */
    public static class SupplyBean extends ShopMultiBean {
        public String id;
        public String supply_title;
        public Object supply_category;
        public Object supply_type;
        public String supply_city;
        public String supply_province;
        public String supply_area;
        public Object supply_links;
        public String supply_address;
        public String contact_name;
        public String contact_telphone;
        public Object supply_extends;
        public String supply_status;
        public String after_sale_phone;
        public String goods_total;
        public String supply_avatar;
        public String created_at;
        public String updated_at;
        public String is_del;
        public boolean follow_status;

        @Override
        public int getItemType() {
            return TYPE_SHOP_SUPPLY_ITEM;
        }
    }

    public static class LotteryInfoBean {
        public int id;
        public String lottery_title;
        public String lottery_description;
        public int created_at;
        public int updated_at;
        public int is_del;
    }

    /**
     * Each element becomes its own row, tagged with the same lottery type as LotteryGoodsBean, so
     * both share one row kind.
     */
    public static class GroupGoodsListBean extends ShopMultiBean {

        public String goods_id;
        public String group_id;
        public String min_price;
        public String goods_title;
        public String goods_summary;
        public List<GoodsPicsBeanX> goods_pics;

        @Override
        public int getItemType() {
            return TYPE_SHOP_LOTTERY_GOODS_ITEM;
        }

        public static class GoodsPicsBeanX {
            public String url;
            public int type;
            public int width;
            public int height;
        }
    }

    /**
     * Reuses GroupGoodsListBean.GoodsPicsBeanX for its pictures.
     */
    public static class LotteryGoodsBean extends ShopMultiBean {

        public String goods_id;
        public String lottery_id;
        public String min_price;
        public String goods_title;
        public String goods_summary;
        public List<GroupGoodsListBean.GoodsPicsBeanX> goods_pics;

        @Override
        public int getItemType() {
            return TYPE_SHOP_LOTTERY_GOODS_ITEM;
        }
    }

    /**
     * The activity shows the all-goods section only when list holds more than one item.
     */
    public static class ShopGoodsBeanInfo {
        public boolean is_last_page;
        public String page_from;
        public List<CommonGoodsBean> list;
    }

    /**
     * This is also the element type of each supply/goods-list page.
     */
    public static class CommonGoodsBean {

        public String id;
        public String supply_id;
        public String channel_id;
        public String carriage_id;
        public String goods_title;
        public String goods_summary;

        public String goods_price;
        public String number_all;
        public String number_sales;
        public String number_order;
        public String goods_status;
        public String goods_spec;
        public String goods_details_imgs;
        public String send_time_promise;
        public String cat_0;
        public String cat_1;
        public String cat_2;
        public String cat_3;
        public String cat_4;
        public String min_price;
        public String created_at;
        public String updated_at;
        public String is_del;

        public List<GoodsPicsBean> goods_pics;

        public static class GoodsPicsBean {
            public String url;
            public int type;
            public int width;
            public int height;
        }
    }

    /**
     * 带倒计时的模块标题。
     */
    public static class ShopModuleTitleBean extends ShopMultiBean {
        public String title;
        /**
         * The activity passes the raw group_endtime here, unscaled and not reduced by the current
         * time.
         */
        public long remainTime;

        public ShopModuleTitleBean(String title, long remainTime) {
            this.title = title;
            this.remainTime = remainTime;
        }

        @Override
        public int getItemType() {
            return TYPE_SHOP_MODULE_TITLE_ITEM;
        }
    }

    /**
     * 公共的模块标题。
     */
    public static class CommonModuleTitleBean extends ShopMultiBean {
        public String title;

        public CommonModuleTitleBean(String title) {
            this.title = title;
        }

        @Override
        public int getItemType() {
            return TYPE_COMMON_MODULE_TITLE_ITEM;
        }
    }

    /**
     * The constructor sets only group_type and description. The other fields stay null unless they
     * are assigned, and the activity assigns them only for the wholesale block.
     */
    public static class DescriptionTextBean extends ShopMultiBean {

        public String limitNum;
        public String group_deduct;
        public String member_deduct;
        public String group_type;
        public String description;
        /**
         * Goods count as text; for example, three wholesale goods give "3".
         */
        public String totalSize;

        public DescriptionTextBean(String group_type, String description) {
            this.group_type = group_type;
            this.description = description;
        }

        @Override
        public int getItemType() {
            return TYPE_DESCRIPTION_TEXT_ITEM;
        }
    }

    /**
     * One row holds a whole even-length goods list, and each load-more page appends another such
     * row.
     */
    public static class AllGoodsBean extends ShopMultiBean {

        public List<CommonGoodsBean> goods_list;

        public AllGoodsBean(List<CommonGoodsBean> goods_list) {
            this.goods_list = goods_list;
        }

        @Override
        public int getItemType() {
            return TYPE_SHOP_COMMON_GOODS_ITEM;
        }
    }
}
