/*
 * Builds fixed sample data for the lucky-card screens: a list of five card rows, and one detail
 * object filled with an address, a prize number, a task, a user task and two helper log entries.
 * LuckCardListFragment falls back to getData when a page load returns nothing. Nothing is read
 * from the network or storage, and every call builds fresh lists and beans, so callers may change
 * what they get back.
 */
package com.pelvizo.luckgo.modules.luckcard.test;

import com.pelvizo.luckgo.modules.luckcard.bean.LuckCardBean;
import com.pelvizo.luckgo.modules.luckcard.bean.LuckCardDetailBean;

import java.util.ArrayList;
import java.util.List;

public class LuckCardTest {

    /**
     * Returns five rows. The second constructor argument runs 10, 20, 30, 40 and then 10 again.
     * The last two arguments are the current time in milliseconds as decimal text, so any code
     * that parses them as a long succeeds.
     */
    public static List<LuckCardBean> getData() {
        List<LuckCardBean> mList = new ArrayList<>();

        mList.add(new LuckCardBean("12。34","10",String.valueOf(System.currentTimeMillis()),String.valueOf(System.currentTimeMillis())));
        mList.add(new LuckCardBean("12。34","20",String.valueOf(System.currentTimeMillis()),String.valueOf(System.currentTimeMillis())));
        mList.add(new LuckCardBean("12。34","30",String.valueOf(System.currentTimeMillis()),String.valueOf(System.currentTimeMillis())));
        mList.add(new LuckCardBean("12。34","40",String.valueOf(System.currentTimeMillis()),String.valueOf(System.currentTimeMillis())));
        mList.add(new LuckCardBean("12。34","10",String.valueOf(System.currentTimeMillis()),String.valueOf(System.currentTimeMillis())));

        return mList;

    }

    /**
     * task_type picks task_name. 10, 20, 30 and 40 each map to a name, and 20 and 40 share the
     * same text. Any other value leaves task_name as the bean sets it.
     */
    public static LuckCardDetailBean getDetailData(int task_type){
        LuckCardDetailBean bean = new LuckCardDetailBean();

        bean.address = new LuckCardDetailBean.UserAddressBean();
        bean.address.address_name = "张三";
        bean.address.address_phone = "13000000000";
        bean.address.address_province = "重庆市";
        bean.address.address_city = "重庆市";
        bean.address.address_county = "巴南区";
        bean.address.address_address = "激发了大家发到家乐福";

        bean.prize_info = new LuckCardDetailBean.LuckInfoBean();
        bean.prize_info.prize_number = "123";

        bean.task_info = new LuckCardDetailBean.TaskInfoBean();
        // The task info type is always "20", while user_task.task_type below takes the argument,
        // so the two can differ.
        bean.task_info.task_type = "20";

        switch (task_type) {
            case 10:
                bean.task_info.task_name = "立即提现到零钱";
                break;
            case 20:
                bean.task_info.task_name = "邀请好友助力";
                break;
            case 30:
                bean.task_info.task_name = "购买商品";
                break;
            case 40:
                bean.task_info.task_name = "邀请好友助力";
                break;
        }

        bean.task_info.limit_complete_num = "【环球时报-环球网报道 记者 李明】26日，中国海关总署撤销加拿大Viterra Inc.及其相关企业的注册登记，暂停其油菜籽进口。在28日的外交部例行记者会上，有外媒记者询问此事是否会对中加关系产生影响。";

        LuckCardDetailBean.UserTaskBean userTaskBean = new LuckCardDetailBean.UserTaskBean();
        userTaskBean.id = 2;
        userTaskBean.status = 0;
        userTaskBean.award_money = "123.45";
        userTaskBean.end_at = 1553047250;
        userTaskBean.task_type = task_type;

        bean.user_task = userTaskBean;

        List<LuckCardDetailBean.UserTaskLogBean> list = new ArrayList<>();

        LuckCardDetailBean.UserTaskLogBean log = new LuckCardDetailBean.UserTaskLogBean();
        log.wx_avatar = "https://image.example/image/20190307/15519424775281.jpg";
        log.wx_nickname = "张需要";
        log.award_money = "1.23";

        // The bean keeps a reference to this list, so entries added after this assignment still
        // appear in user_task_log.
        bean.user_task_log = list;

        list.add(log);

        log = new LuckCardDetailBean.UserTaskLogBean();
        log.wx_avatar = "https://image.example/image/20190307/15519424775281.jpg";
        log.wx_nickname = "张需要";
        log.award_money = "1.23";

        // This assigns the same list again, so the second entry also ends up in the bean, which
        // then holds two identical helper entries.
        bean.user_task_log = list;

        list.add(log);

        return bean;
    }


}
