/*
 * Collects the numeric error codes used by the app and the server, and turns a code into a Chinese
 * message string.
 */
package com.pelvizo.luckgo.api;

/**
 * @Package: com.pelvizo.luckgo.api
 * @Description: 错误码说明类
 */
public class ErrCode {

    public static final int ERR_APP_UNKNOWN = 1000; //APP未知错误
    public static final int ERR_APP_DATA_EMPTY = 1001; //服务器错误

    public static final int ERR_SUCCESS = 10000;    //成功
    public static final int ERR_MISS_PARAM = 10002; //缺少参数
    public static final int ERR_GET_WEIXIN_SESSION_KEY_FAILED = 10003; //获取微信Session_key失败
    public static final int ERR_INVALID_PARAMETERS = 10005; //参数格式错误

    public static final int ERR_INVALID_TOKEN = 11001; //无效token
    public static final int ERR_CREATE_USER_FAILED = 11004; //创建用户失败
    public static final int ERR_CREATE_USER_TOKEN = 11005;  //创建用户token失败
    public static final int ERR_DECRYPT_WEIXIN_DATA_FAILED = 11016; //解密微信用户数据失败

    /**
     * 把code转换成对应的提示信息
     *
     * @param code
     * @return
     */
    public static String toString(int code) {
        switch (code) {
            case ERR_SUCCESS:
                return "成功";
            case ERR_GET_WEIXIN_SESSION_KEY_FAILED:
                return "获取微信session_key失败";
            case ERR_CREATE_USER_TOKEN:
                return "创建用户token失败";
            case ERR_INVALID_PARAMETERS:
                return "参数格式错误";
            case ERR_MISS_PARAM:
                return "缺少参数";
            case ERR_CREATE_USER_FAILED:
                return "创建用户失败";
            case ERR_DECRYPT_WEIXIN_DATA_FAILED:
                return "解密微信用户数据失败";
            case 11002:
                return "无效Token";
            // Codes without a case, such as ERR_APP_UNKNOWN (1000) or ERR_APP_DATA_EMPTY (1001),
            // return the unknown-code text, so toString(1001) gives that text rather than a
            // server-error message.
            default:
                return "未知错误码";
        }
    }
}
