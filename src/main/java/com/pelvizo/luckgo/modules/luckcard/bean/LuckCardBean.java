/*
 * Plain data row for one lucky bag in the user's list, filled from the list response or built
 * directly through the constructor.
 */
package com.pelvizo.luckgo.modules.luckcard.bean;

public class LuckCardBean {

    public String id;//福袋id
    public String user_task_id;//任务id
    /**
     * Title and image carry preset defaults that the constructor leaves unchanged, so rows built
     * by it show those values.
     */
    public String envelope_title = "特等奖";//福袋标题
    public String image = "https://image.cdn.example/image/20190109/15470280717156.jpg";
    public String envelope_money;//福袋金额
    /**
     * The status code is held as a string here, unlike UserTaskBean.status.
     */
    public String envelope_status;//0：待助力 1：助力中 2：助力成功 3：助力失败
    public String envelope_endtime;//福袋到期时间
    public String created_at;//福袋创建时间

    public LuckCardBean(String envelope_money, String envelope_status, String envelope_endtime, String created_at) {
        this.envelope_money = envelope_money;
        this.envelope_status = envelope_status;
        this.envelope_endtime = envelope_endtime;
        this.created_at = created_at;
    }
}
