/*
 * Scan list item for a message, carrying its text and reporting TYPE_MESSAGE (10).
 */
package com.pelvizo.luckgo.modules.scan.bean;

/**
 * @Description: 留言消息结果实体
 */
public class MessageTypeBean extends ScanMultiBean {
    // 消息的内容
    public String content;

    @Override
    public int getItemType() {
        return ScanMultiBean.TYPE_MESSAGE;
    }
}
