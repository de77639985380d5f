// Stand-in for CityPickerView (com.lljjcoder), not served here: only what LuckGo calls.
package com.lljjcoder.bean;

/**
 * A district.
 */
public class DistrictBean {

    private final String name;

    public DistrictBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
