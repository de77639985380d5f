/*
 * Carries the share content returned by both ShareApi calls: title, link, image and summary.
 */
package com.pelvizo.luckgo.modules.share.entity;

import com.pelvizo.luckgo.bean.base.BaseBean;

/**
 * 分享应答体
 */

public class ShareResponseBean extends BaseBean {

    /**
     * 序列化版本号
     */
    private static final long serialVersionUID = -7773057519565875084L;

    public String share_title;

    public String share_link;

    public String share_image;

    public String share_summary;

    /**
     * These two fields sit beside the snake_case share fields.
     */
    public String shareChannel;

    public boolean isInvited;
}
