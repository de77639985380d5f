package com.pelvizo.luckgo.modules.scan.bean;

/**
 * @Description 二维码结果实体类
 * @ClassName: QRCodeResultBean
 */

public class QRCodeResultBean {

    // 识别关键词Code id
    public int actionType;

    // 识别关键词内容实体
    public ContentBean data;

    public static class ContentBean {
        public String shopid;
    }


}
