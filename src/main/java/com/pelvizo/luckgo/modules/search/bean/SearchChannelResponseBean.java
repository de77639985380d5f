/*
 * Models the search channel response. channel_top gives the titles of the left category column,
 * and channel_sub gives the channel sections on the right, each with its sub categories. Both
 * nested types are Parcelable so that a channel can travel in a fragment's argument Bundle. Each
 * Parcel constructor reads its fields in exactly the order its writeToParcel writes them.
 */
package com.pelvizo.luckgo.modules.search.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 搜索频道
 */
public class SearchChannelResponseBean {

    public ArrayList<ChannelSubBean> channel_sub;
    public List<String> channel_top;

    public static class ChannelSubBean implements Parcelable {

        public String id;
        public String title;
        public ArrayList<ContentBean> content;

        protected ChannelSubBean(Parcel in) {
            this.id = in.readString();
            this.title = in.readString();
            // The content list is rebuilt with ContentBean.CREATOR and must match the
            // writeTypedList call below. A null list that was written comes back as null.
            this.content = in.createTypedArrayList(ContentBean.CREATOR);
        }

        public static final Creator<ChannelSubBean> CREATOR = new Creator<ChannelSubBean>() {
            @Override
            public ChannelSubBean createFromParcel(Parcel in) {
                return new ChannelSubBean(in);
            }

            @Override
            public ChannelSubBean[] newArray(int size) {
                return new ChannelSubBean[size];
            }
        };

        @Override
        public int describeContents() {
            // No file descriptors are written, so no special content flags are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.title);
            // The order id, title, content must stay in step with the Parcel constructor; if they
            // differ, values land in the wrong fields or the read fails.
            dest.writeTypedList(this.content);
        }

        public static class ContentBean implements Parcelable {

            public String id;
            public String category_name;
            public String image;
            // not parcelled; set by the adapter to the item's index in its channel
            public int positiion;

            /**
             * Reads id, category_name and image in the order writeToParcel writes them. positiion
             * is not in the parcel, so a bean read back from a parcel starts with it at 0.
             */
            protected ContentBean(Parcel in) {
                this.id = in.readString();
                this.category_name = in.readString();
                this.image = in.readString();
            }

            public static final Creator<ContentBean> CREATOR = new Creator<ContentBean>() {
                @Override
                public ContentBean createFromParcel(Parcel in) {
                    return new ContentBean(in);
                }

                @Override
                public ContentBean[] newArray(int size) {
                    return new ContentBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.id);
                dest.writeString(this.category_name);
                dest.writeString(this.image);
            }
        }
    }
}
