/*
 * getConductList returns a new empty coupon list on each call, so each caller gets its own mutable
 * ArrayList.
 */
package com.pelvizo.luckgo.modules.order.test;

import com.pelvizo.luckgo.modules.order.bean.OrderPayResponseBean;

import java.util.ArrayList;
import java.util.List;

public class OrderPayTest {

    public static List<OrderPayResponseBean.CouponBean> getConductList(){
        return new ArrayList<>();
    }
}
