// Stand-in for QMUI 1.x (com.qmuiteam.qmui), not served here: only what LuckGo calls.
package com.qmuiteam.qmui.arch;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Fragment whose content comes from the no-argument onCreateView(). */
public abstract class QMUIFragment extends Fragment {

    protected abstract View onCreateView();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return onCreateView();
    }

    /** Whether the swipe-back gesture may close this screen; there is no gesture here. */
    protected boolean canDragBack() {
        return true;
    }
}
