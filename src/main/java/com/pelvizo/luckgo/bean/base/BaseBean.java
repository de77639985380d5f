package com.pelvizo.luckgo.bean.base;

/**
 * 通用类型返回数据bean
 */
public class BaseBean {
}
