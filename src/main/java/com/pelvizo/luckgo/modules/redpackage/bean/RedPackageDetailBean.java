/*
 * Response of the red-packet detail endpoint, grouped into sender, task, the user's own task, a
 * running total and a log of contributors.
 */
package com.pelvizo.luckgo.modules.redpackage.bean;

import java.util.List;

public class RedPackageDetailBean {

    public SenderInfoBean sender_info;
    public TaskInfoBean task_info;
    public UserTaskBean user_task;
    /**
     * Kept as a String like the other money fields, so any arithmetic on it needs parsing first.
     */
    public String have_award_money_total;
    /**
     * One entry per contributor. It stays null unless the response or the caller fills it.
     */
    public List<UserTaskLogBean> user_task_log;
    public String status;

    public static class SenderInfoBean {
        public String title;
        public String avatar;
    }

    public static class TaskInfoBean {
        public String task_name;
        public String task_type;
        public String limit_complete_num;
    }

    /**
     * Unlike the other nested beans, its fields are mostly ints, so missing JSON values become 0
     * rather than null.
     */
    public static class UserTaskBean {
        /**
         * 红包金额
         */
        public String award_money;

        public int id;
        public int status;
        public int end_at;
        public int start_at;
        public int task_id;
        public int order_id;
        public int task_type;
    }

    public static class UserTaskLogBean {
        public String wx_nickname;
        public String award_money;
        public String wx_avatar;
        public String register_uid;
        public String created_at;
    }
}
