package com.pelvizo.luckgo.api;

/**
 * 该类是与接口交互的API的配置常量类。
 */
public class ApiConfig {
    /**
     * Header names sent on every request; the server reads these exact strings.
     */
    public static String REQ_TOKEN = "tp-token-user";//用户Token
    public static String REQ_APP_VERSION = "tp-app-version";//APP版本号
    public static String REQ_DEVICE_TYPE = "tp-device-type";//设备类型
    public static String REQ_DEVICE_ID = "tp-device-id";//设备ID

    /**
     * The device type travels as a string header value, not as a number.
     */
    public static String DEVICE_TYPE_ANDROID = "20";

    //服务器URL配置 (the system property luckgo.host points it at another server)
    public static final String HOST = System.getProperty("luckgo.host", "https://api.sample-shop.example/v1/app/");
}
