/*
 * Shows the lucky-card detail screen by reusing the lottery detail base activity with its own
 * layout.
 */
package com.pelvizo.luckgo.modules.luckcard.ui;

import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.modules.prize.ui.AbstractLotteryDetailActivity;

/**
 * 红包详情
 */

public class LuckCardDetailActivity extends AbstractLotteryDetailActivity {

    @Override
    protected int attachLayoutId() {
        return R.layout.activity_luck_card_detail;
    }
}
