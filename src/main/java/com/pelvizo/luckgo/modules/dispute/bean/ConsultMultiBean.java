/*
 * Base row for the dispute history list. It holds the display values each row shows plus an
 * optional link to the dispute record. It also defines item type codes 1 through 16, which
 * subclasses return from getItemType.
 */
package com.pelvizo.luckgo.modules.dispute.bean;

import com.pelvizo.luckgo.bean.base.BaseMultiBean;

public abstract class ConsultMultiBean extends BaseMultiBean {

    public static final int TYPE_DISPUTE_TYPE_1 = 1;
    public static final int TYPE_DISPUTE_TYPE_2 = 2;
    public static final int TYPE_DISPUTE_TYPE_3 = 3;
    public static final int TYPE_DISPUTE_TYPE_4 = 4;
    public static final int TYPE_DISPUTE_TYPE_5 = 5;
    public static final int TYPE_DISPUTE_TYPE_6 = 6;
    public static final int TYPE_DISPUTE_TYPE_7 = 7;
    public static final int TYPE_DISPUTE_TYPE_8 = 8;
    public static final int TYPE_DISPUTE_TYPE_9 = 9;
    public static final int TYPE_DISPUTE_TYPE_10 = 10;
    public static final int TYPE_DISPUTE_TYPE_11 = 11;
    public static final int TYPE_DISPUTE_TYPE_12 = 12;
    public static final int TYPE_DISPUTE_TYPE_13 = 13;
    public static final int TYPE_DISPUTE_TYPE_14 = 14;
    public static final int TYPE_DISPUTE_TYPE_15 = 15;
    public static final int TYPE_DISPUTE_TYPE_16 = 16;

    public String avatar;
    public String name;
    public String time;
    public String status;

    /**
     * Not set by the constructor; it stays null until assigned, so row code must check it.
     */
    public ConsultDetailBean.DisputeListBean disputeBean;

    /**
     * Stores the four display strings as given, without null checks.
     */
    public ConsultMultiBean(String avatar, String name, String time, String status) {
        this.avatar = avatar;
        this.name = name;
        this.time = time;
        this.status = status;
    }


}
