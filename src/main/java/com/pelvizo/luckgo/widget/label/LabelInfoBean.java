/*
 * Adds a timestamp and two flags to the base label; FlowListView uses IsRecommend to colour
 * recommended labels, and deletion is allowed by default.
 */
package com.pelvizo.luckgo.widget.label;

import java.io.Serializable;

public class LabelInfoBean extends LabelBaseInfoBean implements Serializable{

    private static final long serialVersionUID = 6253711240288737025L;
    public long dateTime;
    public boolean IsRecommend;
    public boolean isDeleteable = true;//是否可以被删除
}
