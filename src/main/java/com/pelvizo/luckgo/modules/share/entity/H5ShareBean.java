package com.pelvizo.luckgo.modules.share.entity;

import com.pelvizo.luckgo.bean.base.BaseBean;

/**
 * H5分享体
 */

public class H5ShareBean extends BaseBean {
    /**
     * 序列化版本号
     */
    private static final long serialVersionUID = -3168904523745881546L;
    /**
     * 分享目标
     */
    public int target;
    /**
     * 分享图标
     */
    public String pictureUrl;
    /**
     * 分享文字描述
     */
    public String content;
    /**
     * 标题
     */
    public String title;
    /**
     * 分享链接
     */
    public String clickUrl;

}
