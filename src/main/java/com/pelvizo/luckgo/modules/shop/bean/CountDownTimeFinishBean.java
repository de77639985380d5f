package com.pelvizo.luckgo.modules.shop.bean;

/**
 * 倒计时组件完成事件。
 */
public class CountDownTimeFinishBean {
}
