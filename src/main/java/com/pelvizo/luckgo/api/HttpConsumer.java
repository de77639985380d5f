/*
 * A base RxJava Observer for HTTP calls that reduces every error to a numeric code and a message
 * passed to onFailed. onSubscribe and onComplete do nothing, so the Disposable is not kept, and
 * subclasses supply onNext and onFailed.
 */
package com.pelvizo.luckgo.api;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public abstract class HttpConsumer<T> implements Observer<T> {
    public static final int NETWORK_ERROR = -1;
    public static final int CODE_SUCCESS = 10000;
    public static final int CODE_APP_UNKNOWN = 1000;
    public static final int CODE_APP_DATA_EMPTY = 1001;
    public static final int CODE_MISS_PARAM = 10002; //缺少参数
    public static final int CODE_GET_WEIXIN_SESSION_KEY_FAILED = 10003; //获取微信Session_key失败
    public static final int CODE_INVALID_PARAMETERS = 10005; //参数格式错误

    public static final int CODE_INVALID_TOKEN = 11001; //无效token
    public static final int CODE_CREATE_USER_FAILED = 11004; //创建用户失败
    public static final int CODE_CREATE_USER_TOKEN = 11005;  //创建用户token失败
    public static final int CODE_DECRYPT_WEIXIN_DATA_FAILED = 11016; //解密微信用户数据失败


    protected HttpConsumer() {
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(@NonNull Throwable e) {
        // An ApiException keeps its own code, so 11001 becomes onFailed(11001, msg). Any other
        // throwable, such as a timeout, becomes onFailed(-1, msg), and that message may be null.
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            onFailed(apiException.mErrorCode, e.getMessage());
        } else {
            onFailed(NETWORK_ERROR, e.getMessage());
        }
    }

    public abstract void onFailed(int code, String errMsg);

}
