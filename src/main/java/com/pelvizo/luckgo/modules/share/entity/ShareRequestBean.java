/*
 * Holds the share request fields plus two boolean flags; unlike CommonShareRequestBean it does not
 * extend BaseBean.
 */
package com.pelvizo.luckgo.modules.share.entity;

/**
 * 分享请求体
 */

public class ShareRequestBean {
    /**
     * 本次请求的正文
     */
    public String params;

    /**
     * 拓展信息
     */
    public String extendId;

    /**
     * 分享对象的编号
     */
    public String refId;

    /**
     * 分享类型
     */
    public String shareKey;

    /**
     * 分享到哪里
     */
    public String shareChannel;

    /**
     * Both flags start false until a caller sets them.
     */
    public boolean isInvited = false;
    public boolean isFromXShopActivity = false;
}
