/*
 * Shows a web page with a titled top bar. openUrl packs the title and URL into intent extras, and
 * initView reads them back and sets up the top bar. The overrides tell BaseAgentWebActivity which
 * URL to load, which container holds the web view and which layout to use.
 */
package com.pelvizo.luckgo.modules.web;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.pelvizo.luckgo.R;

public class ActivityAgentWeb extends BaseAgentWebActivity {

    public static String WEB_TITLE = "web_title";
    public static String WEB_URL = "web_url";
    public static String WEB_TYPE = "web_type";

    @BindView(R.id.topbar)
    public QMUITopBar mTopBar;

    @BindView(R.id.container)
    protected LinearLayout mLinearLayout;

    private String mTitle;
    private String mUrl;


    /**
     * The only place in this class that writes the WEB_TITLE and WEB_URL extras that initView
     * reads.
     */
    public static void openUrl(@NonNull Context context,
                               @NonNull String title,
                               @NonNull String url) {
        Intent intent = new Intent(context, ActivityAgentWeb.class);
        intent.putExtra(WEB_TITLE, title);
        intent.putExtra(WEB_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        // getStringExtra returns null for a missing extra, so starting this activity without
        // openUrl leaves mTitle and mUrl null.
        mTitle = getIntent().getStringExtra(WEB_TITLE);
        mUrl = getIntent().getStringExtra(WEB_URL);
        initTopBar(mTitle);
    }

    @Override
    protected void initData() throws NullPointerException {
        super.initData();
    }

    private void initTopBar(String title) {
        mTopBar.setTitle(title);
        // The back button on the top bar finishes the activity.
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> finish());
    }

    @Override
    public String getUrl() {
        return mUrl;
    }

    @NonNull
    @Override
    protected ViewGroup getAgentWebParent() {
        return mLinearLayout;
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.activity_agent_web;
    }
}
