package com.pelvizo.luckgo.widget;

import android.content.Context;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * The app's load-more footer, set as the default for every SmartRefreshLayout in LGApplication;
 * setDrawableSize comes from ClassicsFooter and returns the footer.
 */
public class SSTClassicsFooter extends ClassicsFooter {

    public SSTClassicsFooter(Context context) {
        // Only the context constructor exists, so this footer is built in code, not inflated from
        // XML.
        super(context);
    }
}
