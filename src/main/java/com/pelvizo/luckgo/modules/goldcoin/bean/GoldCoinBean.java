/*
 * Holds one gold coin ledger entry, with every field kept as a string.
 */
package com.pelvizo.luckgo.modules.goldcoin.bean;

public class GoldCoinBean {
    public String id;
    public String change_balance;
    public String created_at;
    public String remark;
    public String direct; //IN-收入
}
