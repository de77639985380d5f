/*
 * View type codes for the lottery list rows. Each row class returns one of them, and the screen
 * checks TYPE_LOTTERY_GOODS to give award rows half the grid width.
 */
package com.pelvizo.luckgo.modules.lottery.bean;

import com.pelvizo.luckgo.bean.base.BaseMultiBean;

public abstract class LotteryMultiBean extends BaseMultiBean {
    public static final int TYPE_PAY_SUCCESS_LAYOUT = 0;
    public static final int TYPE_LOTTERY_POKER_LAYOUT = 1;
    public static final int TYPE_LOTTERY_TITLE = 2;
    public static final int TYPE_LOTTERY_GOODS = 3;
    public static final int TYPE_MODULE_TITLE = 4;
    public static final int TYPE_LOTTERY_RULE = 5;
    public static final int TYPE_LOTTERY_USER = 6;
}
