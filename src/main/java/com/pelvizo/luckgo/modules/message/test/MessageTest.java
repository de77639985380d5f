/*
 * Builds a fixed list of six MessageModel objects, each made from one integer argument (20, 60 or
 * 70), that callers can use as sample list data.
 */
package com.pelvizo.luckgo.modules.message.test;

import com.pelvizo.luckgo.modules.message.bean.MessageModel;

import java.util.ArrayList;
import java.util.List;

public class MessageTest {

    public static List<MessageModel> getMessageBeanList() {
        List<MessageModel> beans = new ArrayList<>();
        beans.add(new MessageModel(20));
        beans.add(new MessageModel(60));
        beans.add(new MessageModel(70));
        beans.add(new MessageModel(60));
        beans.add(new MessageModel(70));
        beans.add(new MessageModel(60));
        return beans;
    }
}
