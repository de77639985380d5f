/*
 * Builds fixed sample data for the red-packet screens without calling the server. It returns a
 * five-row list and a detail bean whose task name depends on the requested task type.
 */
package com.pelvizo.luckgo.modules.redpackage.test;

import com.pelvizo.luckgo.modules.redpackage.bean.RedPackageBean;
import com.pelvizo.luckgo.modules.redpackage.bean.RedPackageDetailBean;

import java.util.ArrayList;
import java.util.List;

public class RedPackageTest {
    public static List<RedPackageBean> getData() {
        List<RedPackageBean> list = new ArrayList<>();
        // Statuses 10, 20, 30 and 40, with 10 repeated. The time fields are millisecond strings
        // taken at the moment of the call, so they differ slightly between rows and calls.
        list.add(new RedPackageBean("12。34", "10", String.valueOf(System.currentTimeMillis()), String.valueOf(System.currentTimeMillis())));
        list.add(new RedPackageBean("12。34", "20", String.valueOf(System.currentTimeMillis()), String.valueOf(System.currentTimeMillis())));
        list.add(new RedPackageBean("12。34", "30", String.valueOf(System.currentTimeMillis()), String.valueOf(System.currentTimeMillis())));
        list.add(new RedPackageBean("12。34", "40", String.valueOf(System.currentTimeMillis()), String.valueOf(System.currentTimeMillis())));
        list.add(new RedPackageBean("12。34", "10", String.valueOf(System.currentTimeMillis()), String.valueOf(System.currentTimeMillis())));

        return list;
    }

    /**
     * Only user_task.task_type and task_name vary with the argument. Every other field is the same
     * on each call.
     */
    public static RedPackageDetailBean getDetailData(int task_type) {
        RedPackageDetailBean bean = new RedPackageDetailBean();
        RedPackageDetailBean.SenderInfoBean senderInfoBean = new RedPackageDetailBean.SenderInfoBean();
        senderInfoBean.title = "明教张无忌";
        senderInfoBean.avatar = "http://img.demo.example/image/20190327/15536518392935.jpg";
        bean.sender_info = senderInfoBean;

        RedPackageDetailBean.TaskInfoBean taskInfoBean = new RedPackageDetailBean.TaskInfoBean();
        // Always "20", whatever task_type is passed. The argument reaches only task_name and
        // user_task.task_type.
        taskInfoBean.task_type = "20";
        // 20 and 40 give the same name. Any value other than 10, 20, 30 or 40 leaves task_name
        // null.
        switch (task_type) {
            case 10:
                taskInfoBean.task_name = "立即提现到零钱";
                break;
            case 20:
                taskInfoBean.task_name = "邀请好友助力";
                break;
            case 30:
                taskInfoBean.task_name = "购买商品";
                break;
            case 40:
                taskInfoBean.task_name = "邀请好友助力";
                break;
        }
        // A long text in place of a count, which stresses any view that shows this field.
        taskInfoBean.limit_complete_num = "【环球时报-环球网报道 记者 李文】26日，中国海关总署撤销加拿大Viterra Inc.及其相关企业的注册登记，暂停其油菜籽进口。在28日的外交部例行记者会上，有外媒记者询问此事是否会对中加关系产生影响。";
        bean.task_info = taskInfoBean;

        RedPackageDetailBean.UserTaskBean userTaskBean = new RedPackageDetailBean.UserTaskBean();
        userTaskBean.id = 2;
        // Status 0. start_at, task_id and order_id keep their default of 0.
        userTaskBean.status = 0;
        userTaskBean.award_money = "123.45";
        userTaskBean.end_at = 1553047250;
        userTaskBean.task_type = task_type;
        bean.user_task = userTaskBean;

        bean.have_award_money_total = "10.24";

        // Two identical log entries, so a list view shows two rows with the same name and amount.
        // register_uid and created_at stay null.
        bean.user_task_log = new ArrayList<>();
        RedPackageDetailBean.UserTaskLogBean userTaskLogBean = new RedPackageDetailBean.UserTaskLogBean();
        userTaskLogBean.wx_avatar = "https://img.demo.example/image/20190307/15519424775281.jpg";
        userTaskLogBean.wx_nickname = "测试用户";
        userTaskLogBean.award_money = "1.23";
        bean.user_task_log.add(userTaskLogBean);
        RedPackageDetailBean.UserTaskLogBean userTaskLogBean2 = new RedPackageDetailBean.UserTaskLogBean();
        userTaskLogBean2.wx_avatar = "https://img.demo.example/image/20190307/15519424775281.jpg";
        userTaskLogBean2.wx_nickname = "测试用户";
        userTaskLogBean2.award_money = "1.23";
        bean.user_task_log.add(userTaskLogBean2);

        return bean;
    }
}
