// Stand-in for QMUI 1.x (com.qmuiteam.qmui), not served here: only what LuckGo calls.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/** A small dark box with an icon and a tip word, such as a loading spinner. */
public class QMUITipDialog extends Dialog {

    public QMUITipDialog(Context context) {
        super(context);
    }

    public static class Builder {
        public static final int ICON_TYPE_NOTHING = 0;
        public static final int ICON_TYPE_LOADING = 1;

        private final Context mContext;
        private int mIconType = ICON_TYPE_NOTHING;
        private String mTipWord;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setIconType(int iconType) {
            mIconType = iconType;
            return this;
        }

        public Builder setTipWord(String tipWord) {
            mTipWord = tipWord;
            return this;
        }

        public QMUITipDialog create() {
            QMUITipDialog dialog = new QMUITipDialog(mContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            int padding = QMUIDisplayHelper.dpToPx(16);
            LinearLayout root = new LinearLayout(dialog.getContext());
            root.setOrientation(LinearLayout.VERTICAL);
            root.setGravity(Gravity.CENTER);
            root.setPadding(padding, padding, padding, padding);
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xC0000000);
            background.setCornerRadius(QMUIDisplayHelper.dpToPx(12));
            root.setBackground(background);
            // Only the loading type shows an icon in this stub; QMUI's builder also shows icons
            // for its success, fail and info types.
            if (mIconType == ICON_TYPE_LOADING) {
                root.addView(new ProgressBar(dialog.getContext()));
            }
            if (!TextUtils.isEmpty(mTipWord)) {
                TextView tipView = new TextView(dialog.getContext());
                tipView.setText(mTipWord);
                tipView.setTextColor(Color.WHITE);
                tipView.setGravity(Gravity.CENTER);
                tipView.setPadding(0, padding / 2, 0, 0);
                root.addView(tipView);
            }
            dialog.setContentView(root);
            return dialog;
        }
    }
}
