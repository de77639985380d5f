package com.pelvizo.luckgo.modules.vip.bean;

/**
 * Vip开通成功事件
 */
public class OpenVipSuccessEventBean {
}
