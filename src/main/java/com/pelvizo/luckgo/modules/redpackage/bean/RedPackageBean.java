/*
 * One row of the user's red-packet list, filled from the list endpoint's JSON or built by hand in
 * test data.
 */
package com.pelvizo.luckgo.modules.redpackage.bean;

public class RedPackageBean {

    public String id;
    public String user_task_id;
    /**
     * The constructor never sets this, so hand-built beans always keep this default title.
     */
    public String envelope_title = "特等奖";
    public String envelope_money;
    public String envelope_status;
    public String envelope_endtime;
    public String created_at;

    /**
     * Sets only money, status, end time and creation time. id and user_task_id stay null.
     */
    public RedPackageBean(String envelope_money, String envelope_status, String envelope_endtime, String created_at) {
        this.envelope_money = envelope_money;
        this.envelope_status = envelope_status;
        this.envelope_endtime = envelope_endtime;
        this.created_at = created_at;
    }
}
