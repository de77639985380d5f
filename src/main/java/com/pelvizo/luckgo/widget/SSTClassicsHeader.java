package com.pelvizo.luckgo.widget;

import android.content.Context;

import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * The app's pull-to-refresh header, set as the default for every SmartRefreshLayout in
 * LGApplication.
 */
public class SSTClassicsHeader extends ClassicsHeader {

    public SSTClassicsHeader(Context context) {
        // Only the context constructor exists, so this header is built in code.
        super(context);
    }
}
