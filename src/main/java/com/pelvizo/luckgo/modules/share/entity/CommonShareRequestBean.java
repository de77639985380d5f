package com.pelvizo.luckgo.modules.share.entity;

import com.pelvizo.luckgo.bean.base.BaseBean;

/**
 * 通用分享请求体
 */
public class CommonShareRequestBean extends BaseBean {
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
}
