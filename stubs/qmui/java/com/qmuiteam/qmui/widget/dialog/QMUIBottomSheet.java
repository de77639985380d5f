// Stand-in for QMUI 1.x (com.qmuiteam.qmui), not served here: only what LuckGo calls.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/** A dialog fixed to the bottom of the screen, as wide as the screen. */
public class QMUIBottomSheet extends Dialog {

    public QMUIBottomSheet(Context context) {
        super(context);
    }

    /**
     * A sheet listing text items. Items may be added before or after build(); a click passes the
     * sheet, the item's view, its position and its tag to the listener.
     */
    public static class BottomListSheetBuilder {
        private final Context mContext;
        private final LinearLayout mList;
        private OnSheetItemClickListener mListener;
        private QMUIBottomSheet mSheet;

        public BottomListSheetBuilder(Context context) {
            mContext = context;
            mList = new LinearLayout(context);
            mList.setOrientation(LinearLayout.VERTICAL);
            mList.setBackgroundColor(Color.WHITE);
        }

        public BottomListSheetBuilder addItem(String text, String tag) {
            int position = mList.getChildCount();
            TextView itemView = new TextView(mContext);
            itemView.setText(text);
            itemView.setTextColor(Color.BLACK);
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            itemView.setGravity(Gravity.CENTER);
            itemView.setMinHeight(QMUIDisplayHelper.dpToPx(56));
            itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onClick(mSheet, v, position, tag);
                }
            });
            mList.addView(itemView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return this;
        }

        public BottomListSheetBuilder setOnSheetItemClickListener(OnSheetItemClickListener listener) {
            mListener = listener;
            return this;
        }

        public QMUIBottomSheet build() {
            // The sheet appears and goes without the slide-up and slide-down animation the library
            // plays.
            mSheet = new QMUIBottomSheet(mContext);
            mSheet.requestWindowFeature(Window.FEATURE_NO_TITLE);
            ScrollView scrollView = new ScrollView(mContext);
            scrollView.addView(mList);
            mSheet.setContentView(scrollView);
            Window window = mSheet.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return mSheet;
        }

        public interface OnSheetItemClickListener {
            void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag);
        }
    }
}
