/*
 * A message row for a multi-type list adapter. The server's msg_type decides the row type, and the
 * constructor's type is used only when msg_type is empty.
 */
package com.pelvizo.luckgo.modules.message.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MessageModel implements MultiItemEntity {

    /**
     * The constants run from 10 to 70 in steps of 10. getItemType compares against them after
     * parsing msg_type.
     */
    public static final int TYPE_MESSAGE = 0X000A; // 聊天消息
    public static final int TYPE_RED_PACKAGE = 0x0014; // 红包
    public static final int TYPE_ORDER = 0x001E; // 订单
    public static final int TYPE_REBATE = 0x0028; // 返利
    public static final int TYPE_SECTION = 0x0032; // 专栏
    public static final int TYPE_SYSTEM = 0x003C; // 系统
    public static final int TYPE_PRIZE_RED_PACKAGE = 0x0046; // 获得红包

    public int itemType = 0;

    public MessageModel(int type){
        itemType = type;
    }

    public String id;
    public String user_id;
    public String from_uid;
    public String from_name;
    public String from_avatar;
    public String msg_type_id;
    public String msg_content;
    public String msg_sort;
    public String msg_type;
    public String updated_at;
    public String created_at;

    @Override
    public int getItemType() {
        if (TextUtils.isEmpty(msg_type)){
            return itemType;
        }
        // For example, a msg_type of "20" gives 20, which is TYPE_RED_PACKAGE. A value that is not
        // numeric makes parseInt throw NumberFormatException.
        return Integer.parseInt(msg_type);
    }
}
