// Stand-in for QMUI 1.x (com.qmuiteam.qmui), not served here: only what LuckGo calls.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs. A click calls the OnTabClickListener and selects the tab; once set up with a
 * ViewPager, selecting a tab shows its page and a page change selects its tab.
 */
public class QMUITabSegment extends HorizontalScrollView {

    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    private final LinearLayout mContainer;
    private final List<Tab> mTabs = new ArrayList<>();
    private int mMode = MODE_FIXED;
    private boolean mHasIndicator;
    private int mNormalColor = Color.GRAY;
    private int mSelectedColor = Color.BLUE;
    private int mSelectedIndex = -1;
    private OnTabClickListener mOnTabClickListener;
    private ViewPager mViewPager;

    public QMUITabSegment(Context context) {
        this(context, null);
    }

    public QMUITabSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public QMUITabSegment addTab(Tab tab) {
        mTabs.add(tab);
        notifyDataChanged();
        return this;
    }

    public void setDefaultNormalColor(int color) {
        mNormalColor = color;
        notifyDataChanged();
    }

    public void setDefaultSelectedColor(int color) {
        mSelectedColor = color;
        notifyDataChanged();
    }

    public void setHasIndicator(boolean hasIndicator) {
        mHasIndicator = hasIndicator;
        notifyDataChanged();
    }

    public void setMode(int mode) {
        mMode = mode;
        notifyDataChanged();
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        mOnTabClickListener = listener;
    }

    /**
     * Links the tabs to the pager. With useAdapterTitle the tabs are made again from the
     * adapter's page titles; otherwise the tabs added are kept.
     */
    public void setupWithViewPager(ViewPager viewPager, boolean useAdapterTitle) {
        mViewPager = viewPager;
        PagerAdapter adapter = viewPager.getAdapter();
        if (useAdapterTitle && adapter != null) {
            // The titles are read only once here; QMUI also watches the adapter and rebuilds the
            // tabs when the adapter's data changes.
            mTabs.clear();
            for (int i = 0; i < adapter.getCount(); i++) {
                mTabs.add(new Tab(adapter.getPageTitle(i)));
            }
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        selectTab(viewPager.getCurrentItem());
    }

    /** Marks the tab selected and, when a pager is linked, shows its page. */
    public void selectTab(int index) {
        mSelectedIndex = index;
        notifyDataChanged();
        if (mViewPager != null && mViewPager.getCurrentItem() != index) {
            mViewPager.setCurrentItem(index, false);
        }
    }

    /** Builds the tab views again from the tabs and the current settings. */
    public void notifyDataChanged() {
        mContainer.removeAllViews();
        for (int i = 0; i < mTabs.size(); i++) {
            mContainer.addView(createTabView(i), mMode == MODE_FIXED
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
    }

    private View createTabView(int index) {
        Tab tab = mTabs.get(index);
        boolean selected = index == mSelectedIndex;
        int color = selected ? mSelectedColor : mNormalColor;
        LinearLayout tabView = new LinearLayout(getContext());
        tabView.setOrientation(LinearLayout.VERTICAL);
        tabView.setGravity(Gravity.CENTER);
        int padding = QMUIDisplayHelper.dpToPx(8);
        tabView.setPadding(padding, 0, padding, 0);
        Drawable icon = selected && tab.selectedIcon != null ? tab.selectedIcon : tab.normalIcon;
        if (icon != null) {
            ImageView iconView = new ImageView(getContext());
            iconView.setImageDrawable(icon);
            if (tab.dynamicChangeIconColor) {
                iconView.setColorFilter(color);
            }
            tabView.addView(iconView);
        }
        TextView textView = new TextView(getContext());
        textView.setText(tab.text);
        textView.setTextColor(color);
        textView.setGravity(Gravity.CENTER);
        tabView.addView(textView);
        // Each tab here gets its own 2dp bar, shown only while that tab is selected; QMUI draws a
        // single indicator that moves between the tabs.
        if (mHasIndicator) {
            View indicator = new View(getContext());
            indicator.setBackgroundColor(mSelectedColor);
            indicator.setVisibility(selected ? VISIBLE : INVISIBLE);
            tabView.addView(indicator, new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, QMUIDisplayHelper.dpToPx(2)));
        }
        tabView.setOnClickListener(v -> {
            if (mOnTabClickListener != null) {
                mOnTabClickListener.onTabClick(index);
            }
            selectTab(index);
        });
        return tabView;
    }

    public interface OnTabClickListener {
        void onTabClick(int index);
    }

    public static class Tab {
        private final Drawable normalIcon;
        private final Drawable selectedIcon;
        private final CharSequence text;
        private final boolean dynamicChangeIconColor;

        public Tab(CharSequence text) {
            this(null, null, text, false);
        }

        /** With dynamicChangeIconColor the icon is tinted with the tab's text colour. */
        public Tab(Drawable normalIcon, Drawable selectedIcon, CharSequence text, boolean dynamicChangeIconColor) {
            this.normalIcon = normalIcon;
            this.selectedIcon = selectedIcon;
            this.text = text;
            this.dynamicChangeIconColor = dynamicChangeIconColor;
        }
    }
}
