package com.pelvizo.luckgo.base;

/**
 * MVP P层接口
 */
public interface IBasePresenter {
    /**
     * 网络连接错误
     */
    void doShowNetError();
}
