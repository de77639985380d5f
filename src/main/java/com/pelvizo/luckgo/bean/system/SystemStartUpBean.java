/*
 * Startup settings: whether to show an ad, with its image and target, whether guest access is
 * allowed, with the guest token, and upgrade details. Yes/no flags come in two types. guest_open
 * is a string holding 1 or 0 per the field notes, while upgrade and upgrade_status are ints, so
 * each must be compared in its own type.
 */
package com.pelvizo.luckgo.bean.system;

public class SystemStartUpBean {


    /**
     * ad_show 是否展示广告
     * ad_photo 广告图
     * ad_url 广告跳转地址
     * guest_open 是否可以游客访问 1  0
     * guest_token 游客token
     * upgrade 是否强制更新 1  0
     * upgrade_status 是否有新版本 1  0
     * upgrade_title 更新标题
     * upgrade_content 更新内容
     * upgrade_url 更新的地址
     */
    private String guest_open;
    private String guest_token;
    private String ad_show;
    private String ad_photo;
    private String ad_url;
    /**
     * Because this is an int, it reads 0 when never set, which is the "not forced" value in the
     * field notes.
     */
    private int upgrade;
    /**
     * Also an int, so when it is unset it reads 0, meaning no new version.
     */
    private int upgrade_status;
    private String upgrade_title;
    private String upgrade_content;
    /**
     * Stored as given, with no check that it is a valid address.
     */
    private String upgrade_url;

    /**
     * Returns the string flag as stored, so compare it with "1" rather than the int 1.
     */
    public String getGuest_open() {
        return guest_open;
    }

    public void setGuest_open(String guest_open) {
        this.guest_open = guest_open;
    }

    public String getGuest_token() {
        return guest_token;
    }

    public void setGuest_token(String guest_token) {
        this.guest_token = guest_token;
    }

    public String getAd_show() {
        return ad_show;
    }

    public void setAd_show(String ad_show) {
        this.ad_show = ad_show;
    }

    public String getAd_photo() {
        return ad_photo;
    }

    public void setAd_photo(String ad_photo) {
        this.ad_photo = ad_photo;
    }

    public String getAd_url() {
        return ad_url;
    }

    public void setAd_url(String ad_url) {
        this.ad_url = ad_url;
    }

    public int getUpgrade() {
        return upgrade;
    }

    public void setUpgrade(int upgrade) {
        this.upgrade = upgrade;
    }

    public int getUpgrade_status() {
        return upgrade_status;
    }

    public void setUpgrade_status(int upgrade_status) {
        this.upgrade_status = upgrade_status;
    }

    public String getUpgrade_title() {
        return upgrade_title;
    }

    public void setUpgrade_title(String upgrade_title) {
        this.upgrade_title = upgrade_title;
    }

    public String getUpgrade_content() {
        return upgrade_content;
    }

    public void setUpgrade_content(String upgrade_content) {
        this.upgrade_content = upgrade_content;
    }

    public String getUpgrade_url() {
        return upgrade_url;
    }

    public void setUpgrade_url(String upgrade_url) {
        this.upgrade_url = upgrade_url;
    }
}
