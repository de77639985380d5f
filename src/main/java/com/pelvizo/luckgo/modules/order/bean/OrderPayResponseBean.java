/*
 * Holds an order's money figures as text, notes on each deduction and a list of coupons, where
 * each coupon has a selected flag. It can move between Android components as a Parcelable or
 * through Java serialization. The Parcel path writes and reads by position, so writeToParcel and
 * the Parcel constructor must list the same fields in the same order. The four desc lists appear
 * in neither, so they are null in a copy rebuilt from a Parcel.
 */
package com.pelvizo.luckgo.modules.order.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderPayResponseBean implements Parcelable, Serializable {

    /**
     * no_use_coupon_wallet_deduct : 12.45
     * wallet_deduct_desc : ["等级增长中，不可用"]
     */
    public String id;

    public String total_money;

    public String pay_money;

    public String member_deduct;

    public String coupon_deduct;

    public String wallet_deduct;

    public String no_use_coupon_wallet_deduct;

    public String fund_wallet_balance;

    public String member_commission;

    public String group_deduct;

    public int is_member;

    /**
     * Typed as ArrayList to match what createTypedArrayList returns; a null list is written as a
     * length of -1 and read back as null.
     */
    public ArrayList<CouponBean> coupon_list;

    public List<String> member_deduct_desc;

    public List<String> coupon_deduct_desc;

    public List<String> wallet_deduct_desc;

    public List<String> group_deduct_desc;


    @Override
    public int describeContents() {
        // 0 means the written values contain no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order; a new field must go at the same position in the
        // Parcel constructor, or every later value lands in the wrong field.
        dest.writeString(this.id);
        dest.writeString(this.total_money);
        dest.writeString(this.pay_money);
        dest.writeString(this.member_deduct);
        dest.writeString(this.coupon_deduct);
        dest.writeString(this.wallet_deduct);
        dest.writeString(this.no_use_coupon_wallet_deduct);
        dest.writeString(this.fund_wallet_balance);
        dest.writeString(this.member_commission);
        dest.writeString(this.group_deduct);
        dest.writeInt(this.is_member);
        dest.writeTypedList(this.coupon_list);
    }

    /**
     * Needed for plain construction, as in new OrderPayResponseBean() in OrderPayBean, because
     * declaring the Parcel constructor removes the implicit one.
     */
    public OrderPayResponseBean() {
    }

    protected OrderPayResponseBean(Parcel in) {
        this.id = in.readString();
        this.total_money = in.readString();
        this.pay_money = in.readString();
        this.member_deduct = in.readString();
        this.coupon_deduct = in.readString();
        this.wallet_deduct = in.readString();
        this.no_use_coupon_wallet_deduct = in.readString();
        this.fund_wallet_balance = in.readString();
        this.member_commission = in.readString();
        this.group_deduct = in.readString();
        this.is_member = in.readInt();
        // Coupon entries are rebuilt one by one through CouponBean.CREATOR.
        this.coupon_list = in.createTypedArrayList(CouponBean.CREATOR);
    }

    /**
     * The Parcelable framework finds this public static field by name to rebuild instances;
     * newArray only allocates an empty array of the requested size.
     */
    public static final Parcelable.Creator<OrderPayResponseBean> CREATOR = new Parcelable.Creator<OrderPayResponseBean>() {
        @Override
        public OrderPayResponseBean createFromParcel(Parcel source) {
            return new OrderPayResponseBean(source);
        }

        @Override
        public OrderPayResponseBean[] newArray(int size) {
            return new OrderPayResponseBean[size];
        }
    };

    /**
     * Its only constructor takes a Parcel, so outside its package and subclasses an instance comes
     * from CREATOR or from deserialization.
     */
    public static class CouponBean implements Parcelable, Serializable {
        public String id;

        public String user_id;

        public String discount_money;

        public String limit_money;

        public String limit_category_id;

        public String coupon_status;

        public String coupon_end_at;

        public String coupon_use_at;

        public String order_id;

        public String is_del;

        public String created_at;

        public String updated_at;

        public boolean selected;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.user_id);
            dest.writeString(this.discount_money);
            dest.writeString(this.limit_money);
            dest.writeString(this.limit_category_id);
            dest.writeString(this.coupon_status);
            dest.writeString(this.coupon_end_at);
            dest.writeString(this.coupon_use_at);
            dest.writeString(this.order_id);
            dest.writeString(this.is_del);
            dest.writeString(this.created_at);
            dest.writeString(this.updated_at);
            // selected is stored as one byte, 1 for true and 0 for false; on reading, any nonzero
            // byte counts as true.
            dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        }

        protected CouponBean(Parcel in) {
            this.id = in.readString();
            this.user_id = in.readString();
            this.discount_money = in.readString();
            this.limit_money = in.readString();
            this.limit_category_id = in.readString();
            this.coupon_status = in.readString();
            this.coupon_end_at = in.readString();
            this.coupon_use_at = in.readString();
            this.order_id = in.readString();
            this.is_del = in.readString();
            this.created_at = in.readString();
            this.updated_at = in.readString();
            this.selected = in.readByte() != 0;
        }

        public static final Creator<CouponBean> CREATOR = new Creator<CouponBean>() {
            @Override
            public CouponBean createFromParcel(Parcel source) {
                return new CouponBean(source);
            }

            @Override
            public CouponBean[] newArray(int size) {
                return new CouponBean[size];
            }
        };

    }
}
