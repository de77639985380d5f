package com.pelvizo.luckgo.constant;

/**
 * Holds the preference key under which the in-progress task id is stored.
 */
public class SPConstant {
    public static final String SP_TASK_ID = "sp_task_id";   // 进行中的任务id
}
