package com.pelvizo.luckgo.base;

import com.uber.autodispose.AutoDisposeConverter;

/**
 * MVP V层接口
 */
public interface IBaseView<P> {
    /**
     * 获取P层对象
     * @return P层对象
     */
    P getPresenter();
    /**
     * 获得绑定生命周期的 AutoDispose 转换器
     */
    <X> AutoDisposeConverter<X> bindAutoDispose();

    /**
     * 显示数据加载
     */
    void onShowLoading();

    /**
     * 隐藏数据加载
     */
    void onHideLoading();

    /**
     * 网络错误
     */
    void onShowNetError();
}
