/*
 * Shows the receive-success screen. It sets the top bar's title and adds a back button that
 * finishes the activity. initData does nothing here.
 */
package com.pelvizo.luckgo.modules.luckcard.ui;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.base.BaseActivity;

/**
 * 领取成功
 */

public class LuckCardReceiveActivity extends BaseActivity {

    /**
     * LuckCardReceiveActivity_ViewBinding fills this from R.id.tb_top_bar and sets it back to null
     * on unbind.
     */
    @BindView(R.id.tb_top_bar)
    QMUITopBar mTopBar;

    @Override
    protected int attachLayoutId() {
        return R.layout.activity_red_package_receive;
    }

    @Override
    protected void initData() throws NullPointerException {

    }

    @Override
    protected void initView() {

        mTopBar.setTitle(R.string.title_red_package_receive_success);
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> finish());

    }
}
