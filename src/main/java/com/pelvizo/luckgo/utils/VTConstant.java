package com.pelvizo.luckgo.utils;

/**
 * 通用常量
 */

public class VTConstant {

    /**
     * 用户协议
     */
    public static final String USER_LICENSE_URL = "http://h5.shop.example/site/agreement";

    /**
     * 关于我们
     */
    public static final String ABOUT_US_URL = "";

    /**
     * 隐私保护政策
     */
    public static final String USER_PRIVACY_PROTECTION = "";
}
