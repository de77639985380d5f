/*
 * Carries a single flag telling whether a follow is in place.
 */
package com.pelvizo.luckgo.modules.follow.bean;

public class FollowResponseBean {

    public boolean isFollow;

}
