package com.pelvizo.luckgo.api.interfaces;

/**
 * 系统相关API; no call of it is made yet.
 */
public interface ISystem {
}
