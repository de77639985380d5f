/*
 * Returns a new, empty, mutable address list on every call, for use as test data.
 */
package com.pelvizo.luckgo.modules.address.test;

import com.pelvizo.luckgo.modules.address.bean.OrderAddress;

import java.util.ArrayList;
import java.util.List;

public class AddressTest {
    public static List<OrderAddress> getAddressList() {
        return new ArrayList<>();
    }
}
