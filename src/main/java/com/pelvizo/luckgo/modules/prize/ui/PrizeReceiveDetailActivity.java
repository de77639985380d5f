/*
 * Shows a screen whose top bar carries a prize-details title and a back button that closes it;
 * initData loads nothing.
 */
package com.pelvizo.luckgo.modules.prize.ui;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.base.BaseActivity;

public class PrizeReceiveDetailActivity extends BaseActivity {
    /**
     * Filled from tb_top_bar by PrizeReceiveDetailActivity_ViewBinding.
     */
    @BindView(R.id.tb_top_bar)
    QMUITopBar mTopBar;

    @Override
    protected int attachLayoutId() {
        return R.layout.activity_prize_receive_detail;
    }

    @Override
    protected void initData() throws NullPointerException {

    }

    @Override
    protected void initView() {
        mTopBar.setTitle("奖品详情");
        // The back button only finishes this activity, returning to whichever screen started it.
        mTopBar.addLeftBackImageButton().setOnClickListener((view) -> PrizeReceiveDetailActivity.this.finish());
    }
}
