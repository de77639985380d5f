/*
 * Empty element type for the follow list passed from presenter to view.
 */
package com.pelvizo.luckgo.modules.follow.bean;

public class FollowBean {

}
