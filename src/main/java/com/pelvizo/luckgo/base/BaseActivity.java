/*
 * Adds shared UI helpers on top of the QMUI activity: an empty-state TextView that subclasses
 * attach to their own adapter or layout, a single loading tip dialog that is replaced rather than
 * stacked, and confirm and error dialogs. mContext and the empty view are ready before initView()
 * runs, so subclasses can use both there. The loading dialog is dismissed in onDestroy.
 */
package com.pelvizo.luckgo.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.pelvizo.luckgo.R;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * Activity基类: content view from attachLayoutId(), ButterKnife, then initView() and initData().
 */
public abstract class BaseActivity extends QMUIActivity {

    /**
     * The activity itself, set first in onCreate so that initView() and initData() can already use
     * it.
     */
    protected Context mContext;

    /**
     * Empty view for list adapters; showEmptyView() and onShowNetError() switch its text and icon.
     */
    protected TextView mEmptyView;

    /**
     * Only one loading dialog is tracked at a time; showLoadingDialog closes the previous one
     * before replacing this reference.
     */
    private QMUITipDialog mLoadingDialog;

    /**
     * 0 means no layout file.
     */
    protected abstract int attachLayoutId();

    protected abstract void initView();

    /**
     * Called once from onCreate, right after initView(), so bound views and mEmptyView exist when
     * it runs.
     */
    protected abstract void initData() throws NullPointerException;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        if (attachLayoutId() != 0) {
            setContentView(attachLayoutId());
        }
        ButterKnife.bind(this);
        // The empty view gets no parent here; showEmptyView() starts it in the no-data state with
        // the no-data icon and text.
        mEmptyView = new TextView(this);
        mEmptyView.setGravity(Gravity.CENTER);
        mEmptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showEmptyView();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy() keeps a loading dialog from staying attached to the
        // window of a destroyed activity.
        hideLoadingDialog();
        super.onDestroy();
    }

    /**
     * Subscriptions made with it are disposed at the lifecycle event matching the one they were
     * made in (onDestroy for onCreate).
     */
    public <X> AutoDisposeConverter<X> bindAutoDispose() {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this));
    }

    protected void showEmptyView() {
        mEmptyView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ic_no_data_image, 0, 0);
        mEmptyView.setText(getResources().getString(R.string.no_data));
        mEmptyView.setVisibility(View.VISIBLE);
    }

    protected void hideEmptyView() {
        mEmptyView.setVisibility(View.GONE);
    }

    public void onShowNetError() {
        mEmptyView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ic_net_error_icon, 0, 0);
        mEmptyView.setText(getResources().getString(R.string.text_net_work_error));
        mEmptyView.setVisibility(View.VISIBLE);
    }

    protected void showLoadingDialog(int tipRes) {
        // Closing any earlier dialog first means a second call replaces the first dialog instead
        // of stacking a new one over it; the tip text is read from the tipRes string resource.
        hideLoadingDialog();
        mLoadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(getString(tipRes))
                .create();
        mLoadingDialog.show();
    }

    protected void hideLoadingDialog() {
        // Does nothing when no dialog was created yet or it is already closed; the dialog object
        // itself is kept.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Asks to confirm text; the listener runs after 确定, cancel only closes the dialog.
     */
    protected void showConfirmDialog(String text, View.OnClickListener listener) {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("提示")
                .setMessage(text)
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("确定", (dialog, index) -> {
                    dialog.dismiss();
                    // No button view is passed to the action callback, so the listener receives
                    // the dialog window's decor view as the clicked View.
                    listener.onClick(dialog.getWindow().getDecorView());
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }

    /**
     * Tells that the screen's data could not be loaded; 确定 closes the activity, which has nothing
     * to show without it.
     */
    protected void showErrorDialog(Activity activity) {
        // An activity that is already finishing shows no dialog, since its 确定 action would only
        // finish it again.
        if (activity.isFinishing()) {
            return;
        }
        new QMUIDialog.MessageDialogBuilder(activity)
                .setTitle("提示")
                .setMessage("数据加载失败")
                .addAction("确定", (dialog, index) -> {
                    dialog.dismiss();
                    activity.finish();
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }
}
