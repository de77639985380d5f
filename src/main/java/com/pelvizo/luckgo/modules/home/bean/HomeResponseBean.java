/*
 * Plain data holder for the home page response, with field names matching the JSON keys shown in
 * the sample comments. It nests one page of groups (cursor, last-page flag and entries) and the
 * list of channel tabs. Each entry is a supplier item of type TYPE_SUPPLY_INFO that holds its
 * goods, and each goods item, of type TYPE_GOODS_INFO, holds its pictures. HomePresenter reads the
 * page fields and HomeFragment reads the channels.
 */
package com.pelvizo.luckgo.modules.home.bean;

import java.util.List;

/**
 * 团购首页数据结构
 */

public class HomeResponseBean {

  /**
   * group_list : {"list":[{"id":"1","supply_id":"1","channel_id":"","group_title":"","group_type":"","deduct_number_limit":"","lottery_id":"","user_deduct":"","is_del":"","member_deduct":"","number_now":"","created_at":"","updated_at":"","group_status":"","supply_title":"","supply_city":"","supply_avatar":"","group_endtime":"","goods_list":[{"group_id":"","goods_id":"","goods_title":"","group_type":"","min_price":"","goods_summary":"","goods_pics":[{"url":"","type":1,"width":100,"height":100}]}]}],"page_from":"","is_last_page":false}
   * channel_list : [{"id":2,"name":"美食","selected":true}]
   */

  public GroupListBean group_list;
  /**
   * Channel tabs; HomeFragment builds one pager page per entry in this order, using id as the
   * page's channel and name as its tab title.
   */
  public List<ChannelListBean> channel_list;

  /**
   * One page of group results plus the cursor for the next page.
   */
  public static class GroupListBean {

    /**
     * list : [{"id":"1","supply_id":"1","channel_id":"","group_title":"","group_type":"","deduct_number_limit":"","lottery_id":"","user_deduct":"","is_del":"","member_deduct":"","number_now":"","created_at":"","updated_at":"","group_status":"","supply_title":"","supply_city":"","supply_avatar":"","group_endtime":"","goods_list":[{"group_id":"","goods_id":"","goods_title":"","group_type":"","min_price":"","goods_summary":"","goods_pics":[{"url":"","type":1,"width":100,"height":100}]}]}]
     * page_from :
     * is_last_page : false
     */

    public String page_from;
    /**
     * When true, HomePresenter tells the view there is no more data, but it still stores page_from
     * and delivers this page's list.
     */
    public boolean is_last_page;
    /**
     * Passed unchanged to the view through HomePresenter.doLoadSuccess.
     */
    public List<ListBean> list;


    /**
     * Supplier entry drawn as one card; it extends HomeMultiBean so it can sit directly in
     * HomeAdapter's multi-type list.
     */
    public static class ListBean extends HomeMultiBean {

      /**
       * id : 1
       * supply_id : 1
       * channel_id : 
       * group_title : 
       * group_type : 
       * deduct_number_limit : 
       * lottery_id : 
       * user_deduct : 
       * is_del : 
       * member_deduct : 
       * number_now : 
       * created_at : 
       * updated_at : 
       * group_status : 
       * supply_title : 
       * supply_city : 
       * supply_avatar : 
       * group_endtime : 
       * goods_list : [{"group_id":"","goods_id":"","goods_title":"","group_type":"","min_price":"","goods_summary":"","goods_pics":[{"url":"","type":1,"width":100,"height":100}]}]
       */

      public String id;
      public String supply_id;
      public String channel_id;
      public String group_title;
      public String group_type;
      public String deduct_number_limit;
      public String lottery_id;
      public String user_deduct;
      public String is_del;
      public String member_deduct;
      public String number_now;
      public String created_at;
      public String updated_at;
      public String group_status;
      public String supply_title;
      public String supply_city;
      public String supply_avatar;
      public String group_endtime;
      /**
       * HomeAdapter uses this as the card title when group_type is "10". Otherwise it uses
       * group_desc, or, when that is empty, a template filled from deduct_number_limit,
       * user_deduct and member_deduct.
       */
      public String lottery_title;
      public String index_recommend;
      public String group_desc;
      /**
       * Follow state; HomeAdapter flips it locally on each tap of the follow button and restyles
       * the button from it.
       */
      public boolean follow;
      /**
       * Goods drawn inside the supplier card; HomeAdapter draws none when this is null or empty.
       */
      public List<GoodsListBean> goods_list;


      @Override public int getItemType() {
        return TYPE_SUPPLY_INFO;
      }

      // 商品对象
      public static class GoodsListBean extends HomeMultiBean{

        /**
         * group_id :
         * goods_id :
         * goods_title :
         * group_type :
         * min_price :
         * goods_summary :
         * goods_pics : [{"url":"","type":1,"width":100,"height":100}]
         */

        public String group_id;
        public String goods_id;
        public String goods_title;
        public String group_type;
        /**
         * Kept as a String and placed into the price text as-is, with no numeric parsing.
         */
        public String min_price;
        public String goods_summary;
        /**
         * HomeAdapter reads only the url of the first picture.
         */
        public List<GoodsPicsBean> goods_pics;


        @Override public int getItemType() {
          return TYPE_GOODS_INFO;
        }

        // 商品图片
        public static class GoodsPicsBean {

          /**
           * url :
           * type : 1
           * width : 100
           * height : 100
           */

          public String url;
          public int type;
          public int width;
          public int height;


        }
      }
    }
  }

  /**
   * One channel tab; id is passed to HomeListFragment.newInstance for that tab's page.
   */
  public static class ChannelListBean {

    /**
     * id : 2
     * name : 美食
     * selected : true
     */

    public int id;
    public String name;
    public boolean selected;


  }
}
