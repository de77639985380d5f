package com.pelvizo.luckgo.modules.vip.bean;

/**
 * vip购买记录
 */
public class VipBuyLogBean {
    /**
     * created_at：创建时间 戳
     * goods_id：商品ID
     * id：ID
     * invite_type：邀请人类型
     * invite_uid：邀请人UID
     * is_del：状态
     * order_id：订单ID
     * pay_price：金额
     * type：订单类型 10=会员开通
     * updated_at：更新时间戳
     * user_id：用户ID
     */
    public String created_at;
    /**
     * All fields stay strings, so callers parse numbers themselves, for example created_at as
     * seconds.
     */
    public String goods_id;
    public String id;
    public String invite_type;
    public String invite_uid;
    public String is_del;
    public String order_id;
    public String pay_price;
    public String updated_at;
    public String user_id;
    /**
     * "10" is read as opening a membership; any other value is shown as a renewal.
     */
    public String type;
    public String pay_time;
}
