/*
 * List item holding a group's end time and supplier id; HomeAdapter parses endTime as a long to
 * start a countdown row.
 */
package com.pelvizo.luckgo.modules.home.bean;

public class HomeEndTimeBean extends HomeMultiBean {

  public String endTime;
  public String supplyId;


  @Override public int getItemType() {
    return TYPE_END_TIME;
  }

  public HomeEndTimeBean(String endTime, String supplyId) {
    this.endTime = endTime;
    this.supplyId = supplyId;
  }
}
