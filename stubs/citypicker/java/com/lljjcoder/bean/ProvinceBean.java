// Stand-in for CityPickerView (com.lljjcoder), not served here: only what LuckGo calls.
package com.lljjcoder.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A province, holding its cities.
 */
public class ProvinceBean {

    private final String name;
    private final List<CityBean> cityList = new ArrayList<>();

    public ProvinceBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    @Override
    public String toString() {
        return name;
    }
}
