/*
 * Carries one delivery address in public String fields, so it can travel between screens in an
 * Intent either as a Parcelable or as a Serializable. The parcel constructor and writeToParcel
 * must read and write the same nine fields in the same order. Android uses CREATOR to rebuild
 * instances from a parcel.
 */
package com.pelvizo.luckgo.modules.address.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class OrderAddress implements Parcelable, Serializable {
    public String id;
    public String user_id;
    public String is_default;
    public String address_name;
    public String address_phone;
    public String address_province;
    public String address_city;
    public String address_county;
    public String address_address;

    public OrderAddress() {

    }

    /**
     * Leaves user_id and is_default null. Set them afterwards if they are needed, because
     * writeToParcel writes the nulls as they are.
     */
    public OrderAddress(String id,
                        String address_name,
                        String address_phone,
                        String address_province,
                        String address_city,
                        String address_county,
                        String address_address) {
        this.id = id;
        this.address_name = address_name;
        this.address_phone = address_phone;
        this.address_province = address_province;
        this.address_city = address_city;
        this.address_county = address_county;
        this.address_address = address_address;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A new field must go in at
     * the same position in both methods, or every later field gets the wrong value.
     */
    protected OrderAddress(Parcel in) {
        id = in.readString();
        user_id = in.readString();
        is_default = in.readString();
        address_name = in.readString();
        address_phone = in.readString();
        address_province = in.readString();
        address_city = in.readString();
        address_county = in.readString();
        address_address = in.readString();
    }

    public static final Creator<OrderAddress> CREATOR = new Creator<OrderAddress>() {
        @Override
        public OrderAddress createFromParcel(Parcel in) {
            return new OrderAddress(in);
        }

        @Override
        public OrderAddress[] newArray(int size) {
            return new OrderAddress[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(user_id);
        dest.writeString(is_default);
        dest.writeString(address_name);
        dest.writeString(address_phone);
        dest.writeString(address_province);
        dest.writeString(address_city);
        dest.writeString(address_county);
        dest.writeString(address_address);
    }
}
