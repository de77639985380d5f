/*
 * Response body of the scan endpoint, split into scan details and shop details. task_type uses the
 * same 10, 20 and 30 codes that ScanMultiBean subclasses report, so a response can be mapped to a
 * message, red envelope or prize item.
 */
package com.pelvizo.luckgo.modules.scan.bean;

/**
 * @Description 扫码后的结果
 */
public class ScanResultResponseBean {

    public ScanInfoBean scan_info;

    public ShopInfoBean shop_info;


    public static class ScanInfoBean {
        // 任务类型：10：留言 20：红包 30：奖品
        public int task_type;
        public String content_pop;
        public String content_envelope;
        public String content_time;
        public String content_list;
        public int scan_type;
        public String photo;
    }

    public static class ShopInfoBean {
        public int id;
        public String shop_title;
        public String shop_photo;
    }
}
