package com.pelvizo.luckgo.bean.base;

/**
 * 通用类型返回数据bean
 *
 * @param <T> the type parameter
 */
public class ResultData <T> extends BaseBean{

    public int code;
    public String msg;
    public int status;

    /**
     * The payload type is chosen by the caller. It may be null when a response carries only code
     * and msg.
     */
    public T data;
}
