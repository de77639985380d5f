// Stand-in for BottomNavigationViewEx (com.ittianyu.bottomnavigationviewex), not served here: only what LuckGo calls.
package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;
import android.support.transition.TransitionSet;
import android.util.AttributeSet;

import java.lang.reflect.Field;

/**
 * BottomNavigationView with switches for its shifting and animation, and selection by index.
 */
public class BottomNavigationViewEx extends BottomNavigationView {

    private long mAnimationDuration = -1;

    public BottomNavigationViewEx(Context context) {
        super(context);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Turns the transition played on selection on or off. The support view keeps it in a private
     * field of its menu view, so it is reached by reflection.
     */
    public void enableAnimation(boolean enable) {
        try {
            Object menuView = getChildAt(0);
            Field field = menuView.getClass().getDeclaredField("set");
            field.setAccessible(true);
            TransitionSet set = (TransitionSet) field.get(menuView);
            if (mAnimationDuration < 0) {
                mAnimationDuration = set.getDuration();
            }
            set.setDuration(enable ? mAnimationDuration : 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * With shifting off every item always shows its label.
     */
    public void enableShiftingMode(boolean enable) {
        setLabelVisibilityMode(enable ? LabelVisibilityMode.LABEL_VISIBILITY_AUTO : LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
    }

    public void enableItemShiftingMode(boolean enable) {
        setItemHorizontalTranslationEnabled(enable);
    }

    /**
     * Selects the item at this index; the item selected listener is called, also when the item is
     * already selected.
     */
    public void setCurrentItem(int index) {
        setSelectedItemId(getMenu().getItem(index).getItemId());
    }
}
