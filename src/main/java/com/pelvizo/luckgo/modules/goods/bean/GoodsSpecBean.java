/*
 * Holds one chosen spec: an id, up to two name and value pairs, and a price string. It can travel
 * through a Parcel or through Java serialization, and the parcel path writes and reads the six
 * strings in one fixed order.
 */
package com.pelvizo.luckgo.modules.goods.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class GoodsSpecBean implements Parcelable, Serializable {

    public String id;
    /**
     * specName 是 "颜色"、"尺寸" 等标题
     * specValue 是 “red” "black" "sml" 等值
     */
    public String specName1;
    public String specValue1;
    public String specName2;
    public String specValue2;
    /**
     * 售价
     */
    public String specPrice;

    /**
     * No-arg constructor for building instances in code; every field starts null.
     */
    public GoodsSpecBean() {
    }

    /**
     * Reads fields in the exact order writeToParcel wrote them; changing either order alone shifts
     * every later value into the wrong field.
     */
    protected GoodsSpecBean(Parcel in) {
        id = in.readString();
        specName1 = in.readString();
        specValue1 = in.readString();
        specName2 = in.readString();
        specValue2 = in.readString();
        specPrice = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<GoodsSpecBean> CREATOR = new Creator<GoodsSpecBean>() {
        @Override
        public GoodsSpecBean createFromParcel(Parcel in) {
            return new GoodsSpecBean(in);
        }

        @Override
        public GoodsSpecBean[] newArray(int size) {
            return new GoodsSpecBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(specName1);
        dest.writeString(specValue1);
        dest.writeString(specName2);
        dest.writeString(specValue2);
        dest.writeString(specPrice);
    }

    @Override
    public String toString() {
        return "GoodsSpecBean{" +
                "id='" + id + '\'' +
                ", specName1='" + specName1 + '\'' +
                ", specValue1='" + specValue1 + '\'' +
                ", specName2='" + specName2 + '\'' +
                ", specValue2='" + specValue2 + '\'' +
                ", specPrice='" + specPrice + '\'' +
                '}';
    }
}
