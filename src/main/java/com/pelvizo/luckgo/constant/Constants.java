/*
 * Shared constants: a storage-permission request code, three app string keys, and a time unit.
 */
package com.pelvizo.luckgo.constant;

public class Constants {
    public static final int PERMISSIONS_REQUEST_STORAGE = 1;    // 存储权限


    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";    //luckgo appid
    public static final String WECHAT_APP_SECRET = "YOUR_WECHAT_APP_SECRET";    //luckgo app secret
    public static final String WECHAT_PAY_SECRET = "YOUR_WECHAT_PAY_SECRET";  //微信商户号交易密钥


    /**
     * Multiplying a count of seconds by this gives milliseconds, so 5 * TIME_UNIT is 5000.
     */
    public static final long TIME_UNIT = 1000;  // 时间单位，以毫秒为单位
}
