/*
 * Connects FollowListActivity's top bar field to the view with id tb_vip_top_bar and clears it
 * again on unbind. The one-argument constructor searches the window's decor view, while the other
 * searches the given root. A binding can be unbound only once: a second call finds the target
 * cleared and throws.
 */
package com.pelvizo.luckgo.modules.follow.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.pelvizo.luckgo.R;

public class FollowListActivity_ViewBinding implements Unbinder {
    private FollowListActivity target;

    @UiThread
    public FollowListActivity_ViewBinding(FollowListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FollowListActivity_ViewBinding(FollowListActivity target, View source) {
        this.target = target;

        // Throws if no view with this id exists or it is not a QMUITopBar, naming the field in the
        // message.
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.tb_vip_top_bar, "field 'mTopBar'", QMUITopBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FollowListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
    }
}
