/*
 * Tree that Gson fills from the goods/detail response: top-level money values and flags plus
 * nested objects for the group, lottery, goods, specs, supplier, recommendations, shipping and
 * category. Several nested classes extend GoodsMultiBean and return a fixed view type from
 * getItemType, so parsed instances can sit directly in a multi-type list. BannerBean and
 * GoodsLotteryTimeInfoBean are not fields of the tree; code builds them to add further rows. Most
 * values arrive as strings, including numbers and timestamps, while CategoryInfoBean and
 * LotteryInfoBean hold ints that the response must supply as numbers.
 */
package com.pelvizo.luckgo.modules.goods.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailBean {

    /**
     * Money-like values such as these arrive as strings and must be parsed before any arithmetic.
     */
    public String member_share_return_coin;
    public String wallet_deduct;
    /**
     * Held as an int, unlike the string fields around it, so Gson needs a JSON number or numeric
     * string here or the whole parse fails.
     */
    public int is_member;

    public GroupInfoBean group_info;

    /**
     * Each element already reports TYPE_LOTTERY_GOODS, so elements can join a multi-type list
     * without wrapping.
     */
    public List<LotteryAwardListBean> lottery_award_list;

    /**
     * A single object that forms one TYPE_LOTTERY_TITLE row.
     */
    public LotteryInfoBean lottery_info;

    public GoodsInfoBean goods_info;

    /**
     * One object, not a list: it holds every spec combination plus the option lists and forms a
     * single TYPE_GOODS_SPEC row.
     */
    public GoodsSpecListBean goods_spec_list;

    public SupplyInfoBean supply_info;

    /**
     * Paged wrapper that is not itself a row; only its inner list holds goods entries.
     */
    public RecommendListBean recommend_list;

    public CarriageInfoBean carriage_info;

    /**
     * Keyed by digit strings; see CarriageConfigBean for how they map to fields.
     */
    public CarriageConfigBean carriage_config;

    public CategoryInfoBean category_info;
    /**
     * Int like is_member, so the same numeric parsing rule applies.
     */
    public int fund_account;

    /**
     * Row for one lottery prize; every field, including weight and timestamps, is kept as the
     * string received.
     */
    public static class LotteryAwardListBean extends GoodsMultiBean {

        public String id;
        public String lottery_id;
        public String weight;
        public String award_level_name;
        public String award_description;
        public String award_img;
        public String award_name;
        public String rule_ids;
        public String prize_ids;
        public String created_at;
        public String updated_at;
        public String is_del;

        /**
         * 奖品列表
         *
         * @return item type
         */
        @Override
        public int getItemType() {
            return TYPE_LOTTERY_GOODS;
        }
    }

    /**
     * Not a GoodsMultiBean, so it has no row of its own; counts, limits and the end time are
     * strings and need parsing before any comparison.
     */
    public static class GroupInfoBean {
        public String group_type;
        public String group_title;
        public String group_status;
        public String lottery_id;
        public String deduct_number_limit;
        public String member_deduct;
        public String user_deduct;
        public String group_endtime;
        public String index_recommend;
        public String channel_id;
        public String number_now;
        public String created_at;
        public String updated_at;
        public String is_del;
        public String id;
        public String supply_id;
    }

    /**
     * Unlike most beans here, its id and timestamps are ints, so a non-numeric value for them
     * makes Gson reject the whole payload.
     */
    public static class LotteryInfoBean extends GoodsMultiBean {
        public int id;
        public String lottery_description;
        public String lottery_title;
        public int created_at;
        public int updated_at;
        public int is_del;

        /**
         * 奖品标题
         *
         * @return item type
         */
        @Override
        public int getItemType() {
            return TYPE_LOTTERY_TITLE;
        }
    }

    /**
     * Page of recommended goods: is_last_page and page_from describe paging, and list holds the
     * entries.
     */
    public static class RecommendListBean {

        public boolean is_last_page;
        public String page_from;

        public List<ListBean> list;

        /**
         * Carries the same fields as GoodsInfoBean but is a separate type with its own picture
         * classes, so the two cannot be passed for each other; GoodDetailTitleBean holds a list of
         * these.
         */
        public static class ListBean {
            public String id;
            public String supply_id;
            public String carriage_id;
            public String goods_title;
            public String goods_summary;
            public String min_price;
            public String goods_price;
            public String goods_spec;
            public String goods_status;
            public String number_sales;
            public String number_all;
            public String number_order;
            public String channel_id;
            public String cat_0;
            public String cat_1;
            public String cat_2;
            public String cat_3;
            public String cat_4;
            public String is_del;
            public String created_at;
            public String updated_at;
            /**
             * These lists use the X-suffixed classes below rather than the nested classes of
             * GoodsInfoBean.
             */
            public List<GoodsPicsBeanX> goods_pics;
            public List<GoodsDetailsImgsBeanX> goods_details_imgs;

            public static class GoodsPicsBeanX {
                /**
                 * 图片类型
                 */
                public int type;
                public String url;
                /**
                 * 图片宽
                 */
                public int width;
                /**
                 * 图片高
                 */
                public int height;
            }

            /**
             * Same shape as GoodsPicsBeanX; width and height are ints, so absent values stay 0.
             */
            public static class GoodsDetailsImgsBeanX {
                public int type;
                public String url;
                public int width;
                public int height;
            }
        }
    }

    /**
     * Supplier block shown as a TYPE_SHOP row; follow_status is a real boolean while goods_total
     * and the rest are strings.
     */
    public static class SupplyInfoBean extends GoodsMultiBean {
        public String goods_total;
        public boolean follow_status;
        public String contact_name;
        public String contact_telphone;
        public String id;
        public String supply_title;
        public String supply_status;
        public String created_at;
        public String updated_at;
        public String is_del;
        public String supply_avatar;
        public String supply_province;
        public String supply_city;
        public String supply_area;
        public String supply_address;

        /**
         * 商家信息
         *
         * @return item type
         */
        @Override
        public int getItemType() {
            return TYPE_SHOP;
        }
    }

    /**
     * Countdown row that never comes from the response tree; code builds it through the
     * constructor from a list of strings and an end-time string.
     */
    public static class GoodsLotteryTimeInfoBean extends GoodsMultiBean {

        public List<String> lotteryList;
        public String timeEnd;

        /**
         * Stores the given list reference without copying, so later changes to that list show
         * through this row.
         */
        public GoodsLotteryTimeInfoBean(List<String> lotteryList, String timeEnd) {
            this.lotteryList = lotteryList;
            this.timeEnd = timeEnd;
        }

        /**
         * 倒计时
         *
         * @return item type
         */
        @Override
        public int getItemType() {
            return TYPE_LOTTERY_TIME_INFO;
        }
    }

    /**
     * Wraps a GoodsInfoBean so the same goods data can appear as a TYPE_BANNER row apart from its
     * TYPE_GOODS_DETAIL row; code must set goods_info itself.
     */
    public static class BannerBean extends GoodsMultiBean {

        public GoodsInfoBean goods_info;

        @Override
        public int getItemType() {
            return TYPE_BANNER;
        }
    }

    /**
     * Main goods record; as a row it reports TYPE_GOODS_DETAIL, and its prices, counts and status
     * are strings.
     */
    public static class GoodsInfoBean extends GoodsMultiBean {

        public String id;
        public String carriage_id;
        public String supply_id;
        public String goods_summary;
        public String goods_title;
        public String min_price;
        public String goods_price;
        public String goods_spec;
        public String goods_status;
        public String number_sales;
        public String number_all;
        public String number_order;
        public String channel_id;
        public String cat_0;
        public String cat_1;
        public String cat_2;
        public String cat_3;
        public String cat_4;
        public String is_del;
        public String created_at;
        public String updated_at;
        /**
         * Each entry has an int type code, a URL and a pixel size; a list stays null when its key
         * is absent from the response.
         */
        public List<GoodsPicsBean> goods_pics;
        public List<GoodsDetailsImgsBean> goods_details_imgs;

        public static class GoodsPicsBean {
            public int type;
            public String url;
            public int width;
            public int height;
        }

        public static class GoodsDetailsImgsBean {
            public int type;
            public String url;
            public int width;
            public int height;
        }

        /**
         * 商品详情
         *
         * @return item type
         */
        @Override
        public int getItemType() {
            return TYPE_GOODS_DETAIL;
        }
    }

    /**
     * 属性 item
     */
    public static class GoodsSpecListBean extends GoodsMultiBean {


        /**
         * Every purchasable combination, one AllBean per spec1 and spec2 pair with its own price
         * and stock.
         */
        public List<AllBean> all;

        /**
         * Option values for each of the two spec dimensions.
         */
        public List<String> spec1_list;
        public List<String> spec2_list;
        public ArrayList<String> spec_list;

        @Override
        public int getItemType() {
            return TYPE_GOODS_SPEC;
        }

        /**
         * One combination from all; price and stock arrive as strings and must be parsed before
         * sums or stock checks.
         */
        public static class AllBean {
            public String id;
            public String goods_id;
            public String spec1;
            public String spec2;
            public String spec_price;
            public String stock_count;
            /**
             * Typed Object, so Gson fills it with whatever JSON shape arrives, such as a map,
             * list, string or number, and readers must check its runtime type.
             */
            public Object goods_imgs;
            public String is_del;
            public String created_at;
            public String updated_at;
            public String item1;
            public String item2;
        }
    }

    public static class CarriageConfigBean {

        @SerializedName("65")
        public String _$65;
        @SerializedName("21")
        public String _$21;
        @SerializedName("64")
        public String _$64;
        @SerializedName("62")
        public String _$62;
        @SerializedName("63")
        public String _$63;
        @SerializedName("61")
        public String _$61;
        @SerializedName("42")
        public String _$42;
        @SerializedName("41")
        public String _$41;
        @SerializedName("12")
        public String _$12;
        @SerializedName("11")
        public String _$11;
        @SerializedName("44")
        public String _$44;
        @SerializedName("43")
        public String _$43;
        @SerializedName("46")
        public String _$46;
        @SerializedName("45")
        public String _$45;
        @SerializedName("14")
        public String _$14;
        @SerializedName("13")
        public String _$13;
        @SerializedName("32")
        public String _$32;
        @SerializedName("31")
        public String _$31;
        @SerializedName("34")
        public String _$34;
        @SerializedName("33")
        public String _$33;
        @SerializedName("36")
        public String _$36;
        @SerializedName("35")
        public String _$35;
        @SerializedName("52")
        public String _$52;
        @SerializedName("51")
        public String _$51;
        @SerializedName("54")
        public String _$54;
        @SerializedName("53")
        public String _$53;
        @SerializedName("50")
        public String _$50;
        @SerializedName("22")
        public String _$22;
        @SerializedName("37")
        public String _$37;
        @SerializedName("23")
        public String _$23;
        @SerializedName("15")
        public String _$15;
    }

    /**
     * Category record with mostly int fields while the commission rates are strings; first_letter
     * is an untyped Object that may hold any JSON shape or null.
     */
    public static class CategoryInfoBean {

        public int cat_1;
        public String category_name;
        public int level;
        public int is_leaf;
        public int parent_id;
        public int weight;
        public String image;
        public int id;
        public String alias;
        public int is_del;
        public int created_at;
        public int updated_at;
        public Object first_letter;
        public String member_commission;
        public String active_commission;
        public String software_total_commission;
        public String supply_commission;
        public String active_total_commission;
        public String fans_commission;
        public String platform_commission;
        public int cat_2;
        public int cat_3;
        public int cat_4;
    }

    /**
     * Shipping template: type and location fields are strings, cost_area holds cost rules by key,
     * and free_area lists region entries.
     */
    public static class CarriageInfoBean {

        public String id;
        public String name;
        public String supply_id;
        public String type;
        public String is_del;
        public String created_at;
        public String updated_at;
        public String province;
        public String city;
        public String area;
        public CostAreaBean cost_area;
        public List<String> free_area; // 包邮地区

        /**
         * Only the key "65" is mapped, so cost rules under any other key in cost_area are not
         * read.
         */
        public static class CostAreaBean {

            @SerializedName("65")
            public _$65Bean _$65;

            public static class _$65Bean {

                public String firstCost;
                public int firstStandard;
                public String addCost;
                public int addStandard;
                public boolean hasMinCount;
            }
        }



    }
}
