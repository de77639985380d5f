package com.pelvizo.luckgo.bean;

/**
 * 已加载全部数据
 */
public class LoadingEndBean{
}
