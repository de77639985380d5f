/*
 * Empty class with no fields or methods.
 */
package com.pelvizo.luckgo.modules.home.bean;

public class HomeRefreshDataBean {

}
