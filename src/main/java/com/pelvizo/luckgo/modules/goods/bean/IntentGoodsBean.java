/*
 * Bundles a supplier and the goods chosen from it into one Parcelable, so the whole selection can
 * be carried in a single Parcel. The outer object writes the supplier first and the goods list
 * second, and each nested class writes its own fields in a fixed order that its Parcel constructor
 * reads back in the same sequence. GoodsBean nests a GoodsSpecBean for the chosen spec, so the
 * spec travels inside the same parcel.
 */
package com.pelvizo.luckgo.modules.goods.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class IntentGoodsBean implements Parcelable {

    /**
     * Typed list written with writeTypedList; a null list is read back as null rather than as an
     * empty list.
     */
    public ArrayList<GoodsBean> goodsBeanList;

    public SupplyInfoBean supplyInfoBean;

    public IntentGoodsBean() {
    }

    /**
     * Supplier comes first, then the list, matching writeToParcel; the class loader lets
     * readParcelable find SupplyInfoBean.
     */
    protected IntentGoodsBean(Parcel in) {
        supplyInfoBean = in.readParcelable(SupplyInfoBean.class.getClassLoader());
        goodsBeanList = in.createTypedArrayList(GoodsBean.CREATOR);
    }

    public static final Creator<IntentGoodsBean> CREATOR = new Creator<IntentGoodsBean>() {
        @Override
        public IntentGoodsBean createFromParcel(Parcel in) {
            return new IntentGoodsBean(in);
        }

        @Override
        public IntentGoodsBean[] newArray(int size) {
            return new IntentGoodsBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable also records the class name, and a null supplier is written as null and
        // read back as null.
        dest.writeParcelable(supplyInfoBean, flags);
        dest.writeTypedList(goodsBeanList);
    }

    /**
     * Supplier summary carried with the goods; all five fields are strings written and read in
     * declaration order.
     */
    public static class SupplyInfoBean implements Parcelable {
        public String supply_id;
        public String supply_title;
        public String supply_avatar;
        public String group_id;
        public String carriage_id; // 运费模板 id

        public SupplyInfoBean() {
        }

        protected SupplyInfoBean(Parcel in) {
            supply_id = in.readString();
            supply_title = in.readString();
            supply_avatar = in.readString();
            group_id = in.readString();
            carriage_id = in.readString();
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
            dest.writeString(supply_id);
            dest.writeString(supply_title);
            dest.writeString(supply_avatar);
            dest.writeString(group_id);
            dest.writeString(carriage_id);
        }
    }

    /**
     * One goods line in the selection, with its chosen spec, quantity and stock count.
     */
    public static class GoodsBean implements Parcelable {
        public String goods_id;
        public String goods_title;
        public String goods_image;
        public String goods_summary;
        public String min_price; // 最低价格
        public GoodsSpecBean goodsSpec;
        /**
         * These defaults apply only to objects made with the no-arg constructor; the Parcel
         * constructor replaces them with the written values.
         */
        public int count = 1; // 默认购物数量
        public int stockCount = 10; // 库存数量

        public GoodsBean() {
        }

        /**
         * goods_summary is read before goods_image, which differs from declaration order but
         * matches writeToParcel; swapping either side alone would exchange those two values.
         */
        protected GoodsBean(Parcel in) {
            goods_id = in.readString();
            goods_title = in.readString();
            goods_summary = in.readString();
            goods_image = in.readString();
            min_price = in.readString();
            count = in.readInt();
            stockCount = in.readInt();
            // Read last because writeToParcel writes it last; a null spec round-trips as null.
            goodsSpec = in.readParcelable(GoodsSpecBean.class.getClassLoader());
        }

        public static final Creator<GoodsBean> CREATOR = new Creator<GoodsBean>() {
            @Override
            public GoodsBean createFromParcel(Parcel in) {
                return new GoodsBean(in);
            }

            @Override
            public GoodsBean[] newArray(int size) {
                return new GoodsBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(goods_id);
            dest.writeString(goods_title);
            dest.writeString(goods_summary);
            dest.writeString(goods_image);
            dest.writeString(min_price);
            dest.writeInt(count);
            dest.writeInt(stockCount);
            dest.writeParcelable(goodsSpec,flags);
        }

        @Override
        public String toString() {
            // Leaves out goods_image and stockCount, and prints goodsSpec through the toString of
            // GoodsSpecBean.
            return "GoodsBean{" +
                    "goods_id='" + goods_id + '\'' +
                    ", goods_title='" + goods_title + '\'' +
                    ", goods_summary='" + goods_summary + '\'' +
                    ", min_price='" + min_price + '\'' +
                    ", count=" + count +
                    ", goodsSpec=" + goodsSpec +
                    '}';
        }
    }
}
