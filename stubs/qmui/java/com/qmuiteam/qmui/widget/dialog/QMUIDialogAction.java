// Stand-in for QMUI 1.x (com.qmuiteam.qmui), not served here: only what LuckGo calls.
package com.qmuiteam.qmui.widget.dialog;

/** A button at the bottom of a QMUIDialog. */
public class QMUIDialogAction {

    final String mText;
    final ActionListener mListener;

    public QMUIDialogAction(String text, ActionListener listener) {
        mText = text;
        mListener = listener;
    }

    public interface ActionListener {
        void onClick(QMUIDialog dialog, int index);
    }
}
