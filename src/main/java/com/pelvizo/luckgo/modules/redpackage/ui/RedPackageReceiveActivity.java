/*
 * Static confirmation screen after a red packet is received: initView sets the top bar title from
 * a string resource and adds a back button that finishes; initData loads nothing.
 */
package com.pelvizo.luckgo.modules.redpackage.ui;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.base.BaseActivity;

public class RedPackageReceiveActivity extends BaseActivity {
    @BindView(R.id.tb_top_bar)
    QMUITopBar mTopBar;

    @Override
    protected void initView() {
        mTopBar.setTitle(R.string.title_red_package_receive_success);
        mTopBar.addLeftBackImageButton().setOnClickListener(view -> finish());
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.activity_red_package_receive;
    }

    @Override
    protected void initData() throws NullPointerException {

    }
}
