// Stand-in for QMUI 1.x (com.qmuiteam.qmui), not served here: only what LuckGo calls.
package com.qmuiteam.qmui.arch;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;

/** Activity hosting fragments in a container view whose id is getContextViewId(). */
public abstract class QMUIFragmentActivity extends QMUIActivity {

    protected abstract int getContextViewId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(getContextViewId());
        setContentView(container);
    }

    /** The fragment shown in the container, if it is a QMUIFragment. */
    public QMUIFragment getCurrentFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(getContextViewId());
        return fragment instanceof QMUIFragment ? (QMUIFragment) fragment : null;
    }

    /** Back pops the container's fragment stack; with its last fragment the activity finishes. */
    @Override
    protected void doOnBackPressed() {
        if (getCurrentFragment() == null) {
            super.doOnBackPressed();
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 1) {
            manager.popBackStack();
        } else {
            finish();
        }
    }
}
