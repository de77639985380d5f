/*
 * Scan list item for a prize, wrapping the scan response and reporting TYPE_PRIZE (30).
 */
package com.pelvizo.luckgo.modules.scan.bean;

public class PrizeTypeBean extends ScanMultiBean {
    public ScanResultResponseBean responseBean;

    @Override
    public int getItemType() {
        return ScanMultiBean.TYPE_PRIZE;
    }
}
