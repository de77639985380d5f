/*
 * Holds one wallet journal entry as raw server strings, which the list adapter renders.
 */
package com.pelvizo.luckgo.modules.money.bean;

public class SmallMoneyBean {

    public String id;

    public String remark;

    public String change_balance;

    public String created_at;

    /**
     * 变化方向，度IN 表示转入,类似增加 度OUT 表示转出,类似减少
     */
    public String direct;
}
