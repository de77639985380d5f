package com.pelvizo.luckgo.modules.order.bean;

/**
 * Express complaint record, mapped by key name from the sample below.
 */
public class ExpressComplainResponseBean {

    /**
     * content : 快递声明
     * created_at : 1612836965
     * express_name : 顺丰速运
     * express_num : dfkjhaakjsdf10231
     * id : 1
     * order_id : 18
     * order_num : 0000100009
     * supply_id : 1
     * updated_at : 1612839654
     * user_id : 69
     */

    public String content;
    /**
     * Times are int here but String in the other order beans. An int holds up to 2147483647, and
     * the sample values fit.
     */
    public int created_at;
    public String express_name;
    public String express_num;
    public int id;
    /**
     * Ids stay Strings even though the sample shows numbers; order_num keeps its leading zeros, as
     * in 0000100009.
     */
    public String order_id;
    public String order_num;
    public String supply_id;
    public int updated_at;
    public String user_id;
}
