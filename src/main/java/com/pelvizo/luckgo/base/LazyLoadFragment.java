/*
 * Three callbacks lead into lazyLoad(): setUserVisibleHint, onHiddenChanged and onResume. Which
 * one arrives last depends on whether the fragment sits in a pager or is shown and hidden.
 * mContentLoaded lets the load run only once per view, and onDestroyView resets it and drops the
 * loading dialog.
 */
package com.pelvizo.luckgo.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * Fragment with a presenter that calls loadContentData() the first time its view is visible to
 * the user (a pager's current page, not hidden), and again after its view was rebuilt.
 */
public abstract class LazyLoadFragment<P> extends BaseFragment implements IBaseView<P> {

    protected P mPresenter;

    private boolean mContentLoaded;

    private QMUITipDialog mLoadingDialog;

    @Override
    public abstract P getPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made once per fragment instance, before any view exists, and onDestroyView does not
        // clear it.
        mPresenter = getPresenter();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before the view exists; lazyLoad then returns, and onResume tries
        // again.
        lazyLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        lazyLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        lazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mContentLoaded = false;
        hideLoadingDialog();
        mLoadingDialog = null;
    }

    private void lazyLoad() {
        // For example, a pager page that is off screen has its view but a false hint, so it loads
        // nothing until it becomes the current page.
        if (!mContentLoaded && getView() != null && getUserVisibleHint() && !isHidden()) {
            mContentLoaded = true;
            loadContentData();
        }
    }

    /**
     * The first load of the content.
     */
    protected void loadContentData() {
    }

    @Override
    public <X> AutoDisposeConverter<X> bindAutoDispose() {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this));
    }

    protected void showLoadingDialog() {
        // Made on first use and reused afterwards; onDestroyView nulls it, so a rebuilt view
        // creates a new dialog.
        if (mLoadingDialog == null) {
            mLoadingDialog = new QMUITipDialog.Builder(getActivity())
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .create();
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    protected void hideLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
