// Stand-in for Tencent XG push 3.x (com.tencent.android.tpush), not served here: only what LuckGo calls.
package com.tencent.android.tpush;

import java.io.Serializable;

/**
 * A click on a shown notification, as a test builds it.
 */
public class XGPushClickedResult implements Serializable {

    private final long msgId;
    private final String title;
    private final String content;
    private final String customContent;

    public XGPushClickedResult(long msgId, String title, String content, String customContent) {
        this.msgId = msgId;
        this.title = title;
        this.content = content;
        this.customContent = customContent;
    }

    @Override
    public String toString() {
        return "XGPushClickedResult [msgId=" + msgId + ", title=" + title + ", content=" + content
                + ", customContent=" + customContent + "]";
    }
}
