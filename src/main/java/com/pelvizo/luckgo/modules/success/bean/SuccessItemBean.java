/*
 * Data for the header row. It holds the status text the adapter shows and a second text, and
 * always reports the header item type.
 */
package com.pelvizo.luckgo.modules.success.bean;

public class SuccessItemBean extends SuccessMultiBean {
    public String successName;
    public String functionText;

    public SuccessItemBean(String success, String text) {
        successName = success;
        functionText = text;
    }

    @Override
    public int getItemType() {
        return SuccessMultiBean.TYPE_SUCCESS_HEADER_ITEM;
    }
}
