/*
 * Wraps the inflated content in a FrameLayout so that the error TextView can lie over it at full
 * size. onShowNetError and hideNetError only toggle that view's visibility, and both do nothing
 * until onCreateView has built it. onShowLoading and onHideLoading are empty hooks for subclasses
 * to override.
 */
package com.pelvizo.luckgo.base;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.pelvizo.luckgo.R;

/**
 * Fragment基类: inflates attachLayoutId(), binds ButterKnife, then initView(rootView) and
 * initData(). A network error view lies over the content until hideNetError().
 */
public abstract class BaseFragment extends QMUIFragment {

    /**
     * Set in onAttach, so it is available before onCreateView runs.
     */
    protected Context mContext;

    private TextView mNetErrorView;

    protected abstract int attachLayoutId();

    protected abstract void initView(View rootView);

    protected abstract void initData() throws NullPointerException;

    public abstract Object getPresenter();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    protected View onCreateView() {
        FrameLayout root = new FrameLayout(getActivity());
        // Inflated with root as parent but not attached, so its layout params come from the
        // FrameLayout; it is added first and so lies beneath the error view.
        View contentView = LayoutInflater.from(getActivity()).inflate(attachLayoutId(), root, false);
        root.addView(contentView);

        // Tapping the error view hides it and loads again.
        mNetErrorView = new TextView(getActivity());
        mNetErrorView.setGravity(Gravity.CENTER);
        mNetErrorView.setBackgroundColor(getResources().getColor(R.color.app_color_window_background));
        mNetErrorView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ic_net_error_icon, 0, 0);
        mNetErrorView.setText(getResources().getString(R.string.text_net_work_error));
        mNetErrorView.setVisibility(View.GONE);
        mNetErrorView.setOnClickListener(view -> {
            hideNetError();
            initData();
        });
        root.addView(mNetErrorView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // Views are bound on the content view rather than root, so bound ids must lie in the
        // layout from attachLayoutId().
        ButterKnife.bind(this, contentView);
        initView(contentView);
        initData();
        return root;
    }

    public void onShowLoading() {
    }

    public void onHideLoading() {
    }

    public void onShowNetError() {
        if (mNetErrorView != null) {
            mNetErrorView.setVisibility(View.VISIBLE);
        }
    }

    public void hideNetError() {
        if (mNetErrorView != null) {
            mNetErrorView.setVisibility(View.GONE);
        }
    }
}
