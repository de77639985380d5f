package com.pelvizo.luckgo.bean;

/**
 * 加载更多
 */
public class LoadingBean {
}
