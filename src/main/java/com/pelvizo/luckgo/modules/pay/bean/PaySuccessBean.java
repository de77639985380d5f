/*
 * Lottery list row that reports view type TYPE_PAY_SUCCESS_ITEM, whose value is 0.
 */
package com.pelvizo.luckgo.modules.pay.bean;

import com.pelvizo.luckgo.modules.lottery.bean.LotteryMultiBean;

public class PaySuccessBean extends LotteryMultiBean {

    @Override
    public int getItemType() {
        return PayMultiBean.TYPE_PAY_SUCCESS_ITEM;
    }
}
