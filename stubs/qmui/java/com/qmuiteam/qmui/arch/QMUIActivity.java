// Stand-in for QMUI 1.x (com.qmuiteam.qmui), not served here: only what LuckGo calls.
package com.qmuiteam.qmui.arch;

import android.support.v7.app.AppCompatActivity;

/** Activity base whose back key goes through doOnBackPressed(). */
public class QMUIActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        doOnBackPressed();
    }

    /** The back action; subclasses override it to confirm or to add work before leaving. */
    protected void doOnBackPressed() {
        super.onBackPressed();
    }
}
