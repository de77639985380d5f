/*
 * Empty class with no fields, methods or constructors; it carries no data.
 */
package com.pelvizo.luckgo.modules.order.bean;

public class CloseOrderPayActivityBean {
}
