// Stand-in for QMUI 1.x (com.qmuiteam.qmui), not served here: only what LuckGo calls.
package com.qmuiteam.qmui.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a QMUIDialog: a title, the content the subclass adds, then a row of actions.
 */
public abstract class QMUIDialogBuilder<T extends QMUIDialogBuilder> {

    protected final Context mContext;
    private String mTitle;
    private final List<QMUIDialogAction> mActions = new ArrayList<>();

    public QMUIDialogBuilder(Context context) {
        mContext = context;
    }

    @SuppressWarnings("unchecked")
    public T setTitle(String title) {
        mTitle = title;
        return (T) this;
    }

    /** Adds a button; its listener gets the dialog and the action's index. */
    @SuppressWarnings("unchecked")
    public T addAction(String text, QMUIDialogAction.ActionListener listener) {
        mActions.add(new QMUIDialogAction(text, listener));
        return (T) this;
    }

    /** Creates the dialog with the given theme; its content view is set, so findViewById works at once. */
    public QMUIDialog create(int style) {
        QMUIDialog dialog = new QMUIDialog(mContext, style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = QMUIDisplayHelper.dpToPx(16);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(QMUIDisplayHelper.dpToPx(8));
        root.setBackground(background);
        if (!TextUtils.isEmpty(mTitle)) {
            TextView titleView = new TextView(mContext);
            titleView.setText(mTitle);
            titleView.setTextColor(Color.BLACK);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setPadding(padding, padding, padding, 0);
            root.addView(titleView);
        }
        onCreateContent(dialog, root);
        if (!mActions.isEmpty()) {
            LinearLayout actionRow = new LinearLayout(mContext);
            actionRow.setGravity(Gravity.END);
            actionRow.setPadding(padding, 0, padding, padding / 2);
            for (int i = 0; i < mActions.size(); i++) {
                QMUIDialogAction action = mActions.get(i);
                int index = i;
                TextView button = new TextView(mContext);
                button.setText(action.mText);
                button.setTextColor(Color.BLUE);
                button.setPadding(padding, padding / 2, padding, padding / 2);
                // A null listener throws here when the button is clicked; the library checks for
                // null and does nothing.
                button.setOnClickListener(v -> action.mListener.onClick(dialog, index));
                actionRow.addView(button);
            }
            root.addView(actionRow);
        }
        dialog.setContentView(root, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return dialog;
    }

    /** Adds the dialog's own content below the title. */
    protected abstract void onCreateContent(QMUIDialog dialog, LinearLayout parent);
}
