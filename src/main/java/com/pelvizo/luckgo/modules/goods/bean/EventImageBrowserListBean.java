/*
 * Holds a list of image URL strings together with an int position.
 */
package com.pelvizo.luckgo.modules.goods.bean;

import java.util.List;

public class EventImageBrowserListBean {
    public int position;
    public List<String> imageUrlLis;
}
