/*
 * Builds a fixed list of five FollowBean objects made with the no-argument constructor, so the
 * follow list has rows to show without any network reply.
 */
package com.pelvizo.luckgo.modules.follow.test;

import com.pelvizo.luckgo.modules.follow.bean.FollowBean;

import java.util.ArrayList;
import java.util.List;

public class FollowTestData {
    public static List<FollowBean> getData() {
        List<FollowBean> list = new ArrayList<>();

        list.add(new FollowBean());
        list.add(new FollowBean());
        list.add(new FollowBean());
        list.add(new FollowBean());
        list.add(new FollowBean());

        return list;
    }
}
