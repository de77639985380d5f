package com.pelvizo.luckgo.modules.share.entity;

import com.pelvizo.luckgo.bean.base.BaseBean;

/**
 * 分享图片请求类
 */

public class ShareImageBean extends BaseBean {

    /**
     * 序列化版本号
     */
    private static final long serialVersionUID = -6238146991832224222L;

    /**
     * 平台
     */
    public String platform;

    /**
     * 图片地址
     */
    public String imagePath;

    /**
     * 标题
     */
    public String title;
}
