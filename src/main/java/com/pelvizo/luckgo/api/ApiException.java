/*
 * An IOException that also carries a numeric error code, which HttpConsumer.onError passes on to
 * onFailed.
 */
package com.pelvizo.luckgo.api;

import java.io.IOException;

/**
 * @Package: com.pelvizo.luckgo.api
 * @Description: API异常类
 */
public class ApiException extends IOException {
    public int mErrorCode;

    public ApiException(int errorCode, String message) {
        super(message);
        mErrorCode = errorCode;
    }
}
