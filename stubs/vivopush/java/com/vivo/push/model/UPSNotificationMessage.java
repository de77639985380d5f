// Stand-in for vivo push (com.vivo.push), not served here: only what LuckGo calls.
package com.vivo.push.model;

import java.io.Serializable;

/**
 * A notification the user clicked, as a test builds it.
 */
public class UPSNotificationMessage implements Serializable {

    private final long msgId;
    private final String title;
    private final String content;
    private final String skipContent;

    public UPSNotificationMessage(long msgId, String title, String content, String skipContent) {
        this.msgId = msgId;
        this.title = title;
        this.content = content;
        this.skipContent = skipContent;
    }

    @Override
    public String toString() {
        return "UPSNotificationMessage [msgId=" + msgId + ", title=" + title + ", content=" + content
                + ", skipContent=" + skipContent + "]";
    }
}
