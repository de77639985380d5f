/*
 * Binds the single top bar view of PrizeReceiveDetailActivity by resource id and clears it again
 * on unbind. A second unbind throws IllegalStateException, because target has already been nulled.
 */
package com.pelvizo.luckgo.modules.prize.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.pelvizo.luckgo.R;

public class PrizeReceiveDetailActivity_ViewBinding implements Unbinder {
    private PrizeReceiveDetailActivity target;

    @UiThread
    public PrizeReceiveDetailActivity_ViewBinding(PrizeReceiveDetailActivity target) {
        // Searches the window's decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrizeReceiveDetailActivity_ViewBinding(PrizeReceiveDetailActivity target, View source) {
        this.target = target;

        // Throws if tb_top_bar is missing or is not a QMUITopBar.
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.tb_top_bar, "field 'mTopBar'", QMUITopBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrizeReceiveDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the field marks the binding as cleared for any later call.
        this.target = null;

        target.mTopBar = null;
    }
}
