/*
 * Scan list item for a red envelope, wrapping the scan response and reporting TYPE_RED_PACKAGE
 * (20).
 */
package com.pelvizo.luckgo.modules.scan.bean;

public class RedPackageTypeBean extends ScanMultiBean {
    public ScanResultResponseBean responseBean;

    @Override
    public int getItemType() {
        return ScanMultiBean.TYPE_RED_PACKAGE;
    }
}
