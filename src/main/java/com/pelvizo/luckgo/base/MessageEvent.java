/*
 * Carries a message code such as MSG_LOGOUT, two int parameters and an optional object over the
 * default EventBus. Callers use the static post overloads, and each one builds an event and posts
 * it through the four-argument form.
 */
package com.pelvizo.luckgo.base;

import org.greenrobot.eventbus.EventBus;

public class MessageEvent {

    //退出登陆
    public final static int MSG_LOGOUT = 0x1;
    //无效token
    public final static int MSG_INVALID_TOKEN = 0x2;
    //登陆
    public final static int MSG_LOGIN = 0x3;


    private int msg;
    private int param1;
    private int param2;
    private Object context;

    public MessageEvent(int msg, int param1, int param2, Object context) {
        this.msg = msg;
        this.param1 = param1;
        this.param2 = param2;
        this.context = context;
    }

    /**
     * Parameters that are left out become 0 and context becomes null, so a subscriber cannot tell
     * an unset parameter from an explicit 0.
     */
    public static void post(int msg) {
        post(msg, 0, 0, null);
    }

    public static void post(int msg, int param1) {
        post(msg, param1, 0, null);
    }

    public static void post(int msg, int param1, int param2) {
        post(msg, param1, param2, null);
    }

    public static void post(int msg, int param1, int param2, Object context){
        MessageEvent event = new MessageEvent(msg, param1, param2, context);
        EventBus.getDefault().post(event);
    }

    public int getMsg() {
        return msg;
    }

    public int getParam1() {
        return param1;
    }

    public int getParam2() {
        return param2;
    }

    public Object getContext() {
        return context;
    }
}
