/*
 * Models one dispute's detail response and lets it travel between Android components as a
 * Parcelable. The outer object nests the supply's profile and the dispute info, and the dispute
 * info nests its extend payload. Each level writes its own fields and reads them back in exactly
 * the same order, because a Parcel is a flat stream with no field names. Adding, removing or
 * reordering a field therefore needs the same change in both that class's write method and its
 * protected constructor, or every later value lands in the wrong field.
 */
package com.pelvizo.luckgo.modules.dispute.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class DisputeDetailBean implements Parcelable {

    public SupplyInfoBean supply_info;
    public DisputeInfoBean dispute_info;

    /**
     * Reads dispute_info first and supply_info second, the order writeToParcel uses. The class
     * loaders let readParcelable find each nested CREATOR.
     */
    protected DisputeDetailBean(Parcel in) {
        dispute_info = in.readParcelable(DisputeInfoBean.class.getClassLoader());
        supply_info = in.readParcelable(SupplyInfoBean.class.getClassLoader());
    }

    /**
     * Android rebuilds the object from a Parcel through this static field. It must stay public,
     * static, final and named CREATOR.
     */
    public static final Creator<DisputeDetailBean> CREATOR = new Creator<DisputeDetailBean>() {
        @Override
        public DisputeDetailBean createFromParcel(Parcel in) {
            return new DisputeDetailBean(in);
        }

        @Override
        public DisputeDetailBean[] newArray(int size) {
            return new DisputeDetailBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name before the nested data. A null field is written
        // as a null marker and reads back as null.
        dest.writeParcelable(dispute_info, flags);
        dest.writeParcelable(supply_info, flags);
    }

    public static class SupplyInfoBean implements Parcelable {

        /**
         * The Object fields supply_category, supply_extends, supply_links and supply_type are not
         * parceled, so they are null after a round trip through a Parcel.
         */
        public Object supply_category;
        public Object supply_extends;
        public String contact_name;
        public String supply_status;
        public String contact_telphone;
        public String after_sale_phone;
        public String supply_province;
        public String supply_area;
        public String created_at;
        public String is_del;
        public Object supply_links;
        public String id;
        public String supply_title;
        public String supply_city;
        public String supply_address;
        public String updated_at;
        public String supply_avatar;
        public Object supply_type;

        /**
         * Reads fourteen String fields in the order writeToParcel writes them. readString returns
         * null for a field that was written as null.
         */
        protected SupplyInfoBean(Parcel in) {
            id = in.readString();
            supply_title = in.readString();
            supply_avatar = in.readString();
            contact_name = in.readString();
            contact_telphone = in.readString();
            supply_province = in.readString();
            supply_city = in.readString();
            supply_area = in.readString();
            supply_address = in.readString();
            supply_status = in.readString();
            after_sale_phone = in.readString();
            is_del = in.readString();
            created_at = in.readString();
            updated_at = in.readString();
        }

        public static final Creator<SupplyInfoBean> CREATOR = new Creator<SupplyInfoBean>() {
            @Override
            public SupplyInfoBean createFromParcel(Parcel in) {
                return new SupplyInfoBean(in);
            }

            @Override
            public SupplyInfoBean[] newArray(int size) {
                return new SupplyInfoBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order defines the parcel layout, from id first to updated_at last, and the
            // constructor matches it one for one.
            dest.writeString(id);
            dest.writeString(supply_title);
            dest.writeString(supply_avatar);
            dest.writeString(contact_name);
            dest.writeString(contact_telphone);
            dest.writeString(supply_province);
            dest.writeString(supply_city);
            dest.writeString(supply_area);
            dest.writeString(supply_address);
            dest.writeString(supply_status);
            dest.writeString(after_sale_phone);
            dest.writeString(is_del);
            dest.writeString(created_at);
            dest.writeString(updated_at);
        }
    }

    /**
     * Unlike the supply profile, ids, status, type and times here are ints. The two reasons are
     * Strings and extend is a nested Parcelable.
     */
    public static class DisputeInfoBean implements Parcelable {

        public int id;
        public int user_id;
        public int supply_id;
        public int status;
        public int type;
        public int is_del;
        public int created_at;
        public int updated_at;
        public int order_id;
        public ExtendBean extend;
        public String apply_reason;
        public String refuse_reason;
        public int after_sale_status;

        /**
         * Reads in write order: id, type, user_id, supply_id, order_id, status, then extend, the
         * two reasons, is_del, created_at, updated_at and after_sale_status. This differs from
         * declaration order, which has no effect on parceling.
         */
        protected DisputeInfoBean(Parcel in) {
            id = in.readInt();
            type = in.readInt();
            user_id = in.readInt();
            supply_id = in.readInt();
            order_id = in.readInt();
            status = in.readInt();
            // extend is a nested Parcelable, so an extend written as null comes back null here.
            extend = in.readParcelable(ExtendBean.class.getClassLoader());
            apply_reason = in.readString();
            refuse_reason = in.readString();
            is_del = in.readInt();
            created_at = in.readInt();
            updated_at = in.readInt();
            // after_sale_status is read last because writeToParcel writes it last. Any value
            // appended to the stream must be read last too.
            after_sale_status=in.readInt();
        }

        public static final Creator<DisputeInfoBean> CREATOR = new Creator<DisputeInfoBean>() {
            @Override
            public DisputeInfoBean createFromParcel(Parcel in) {
                return new DisputeInfoBean(in);
            }

            @Override
            public DisputeInfoBean[] newArray(int size) {
                return new DisputeInfoBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Example: with id=5 and type=2, this writes 5 then 2, and the constructor reads 5
            // into id and 2 into type. Swapping the order on either side alone would silently put
            // 2 into id.
            dest.writeInt(id);
            dest.writeInt(type);
            dest.writeInt(user_id);
            dest.writeInt(supply_id);
            dest.writeInt(order_id);
            dest.writeInt(status);
            dest.writeParcelable(extend, flags);
            dest.writeString(apply_reason);
            dest.writeString(refuse_reason);
            dest.writeInt(is_del);
            dest.writeInt(created_at);
            dest.writeInt(updated_at);
            dest.writeInt(after_sale_status);
        }

        /**
         * Free-form detail payload of a dispute. Only apply_pic is declared as ArrayList, but
         * createStringArrayList yields ArrayLists for all three lists after unparceling.
         */
        public static class ExtendBean implements Parcelable {

            public String reason;
            public String desc;
            public int number;
            public String state;
            public String amount;
            public String reject;
            public String reject_desc;
            public String phone;
            public String express_number;
            public String express_company;
            public String express_desc;
            public String msg;
            public String address;
            public String contact;
            public String supply_phone;
            public List<String> reject_pic;
            public ArrayList<String> apply_pic;
            public List<String> express_pic;

            /**
             * Reads eighteen values in write order, with the int number sixth.
             * createStringArrayList returns null for a list written as null, so each list may be
             * null.
             */
            protected ExtendBean(Parcel in) {
                reason = in.readString();
                amount = in.readString();
                desc = in.readString();
                phone = in.readString();
                state = in.readString();
                // number is a primitive int, so unlike the Strings it has no null state and
                // defaults to 0.
                number = in.readInt();
                apply_pic = in.createStringArrayList();
                express_company = in.readString();
                express_number = in.readString();
                express_desc = in.readString();
                express_pic = in.createStringArrayList();
                msg = in.readString();
                address=in.readString();
                contact=in.readString();
                supply_phone=in.readString();
                reject = in.readString();
                reject_desc = in.readString();
                reject_pic = in.createStringArrayList();
            }

            public static final Creator<ExtendBean> CREATOR = new Creator<ExtendBean>() {
                @Override
                public ExtendBean createFromParcel(Parcel in) {
                    return new ExtendBean(in);
                }

                @Override
                public ExtendBean[] newArray(int size) {
                    return new ExtendBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(reason);
                dest.writeString(amount);
                dest.writeString(desc);
                dest.writeString(phone);
                dest.writeString(state);
                dest.writeInt(number);
                // writeStringList stores the size and then each string, so an empty list stays
                // empty and a null list stays null after the round trip.
                dest.writeStringList(apply_pic);
                dest.writeString(express_company);
                dest.writeString(express_number);
                dest.writeString(express_desc);
                dest.writeStringList(express_pic);
                dest.writeString(msg);
                dest.writeString(address);
                dest.writeString(contact);
                dest.writeString(supply_phone);
                dest.writeString(reject);
                dest.writeString(reject_desc);
                dest.writeStringList(reject_pic);
            }
        }
    }
}
