/*
 * Serializable holder of a label's code, display name and source number; FlowListView reads only
 * the name.
 */
package com.pelvizo.luckgo.widget.label;

import java.io.Serializable;

public class LabelBaseInfoBean implements Serializable {

    private static final long serialVersionUID = 782134787975219483L;
    public String LabelCode;
    public String LabelName;
    public int LabelSource;
}
