/*
 * Holds the parsed reply of getWithdrawInfo. Info implements Parcelable so the bound account can
 * travel in an Intent. Its parcel constructor reads the same six strings that writeToParcel
 * writes, in the same order.
 */
package com.nordetor.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reply of getWithdrawInfo. data.info is null while no withdrawal account is bound.
 */
public class GetWithdrawInfoResult extends BaseResult {

    public Data data;

    public static class Data {
        public Info info;

        /**
         * The bound account; it is passed between screens as the "account" extra.
         */
        public static class Info implements Parcelable {
            public String id;
            public String real_name;
            public String id_card;
            public String alipay_account;
            public String bank_card;
            public String phone;

            /**
             * Lets an Info be built empty, outside of unparcelling.
             */
            public Info() {
            }

            // Read order must match writeToParcel
            protected Info(Parcel in) {
                id = in.readString();
                real_name = in.readString();
                id_card = in.readString();
                alipay_account = in.readString();
                bank_card = in.readString();
                phone = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // A field added to Info must be written here and read in the parcel constructor at
                // the same position; otherwise every later field is read into the wrong slot.
                dest.writeString(id);
                dest.writeString(real_name);
                dest.writeString(id_card);
                dest.writeString(alipay_account);
                dest.writeString(bank_card);
                dest.writeString(phone);
            }

            @Override
            public int describeContents() {
                // 0 because Info holds only strings and no file descriptors.
                return 0;
            }

            public static final Creator<Info> CREATOR = new Creator<Info>() {
                @Override
                public Info createFromParcel(Parcel in) {
                    return new Info(in);
                }

                @Override
                public Info[] newArray(int size) {
                    // Returns an array of the given size filled with nulls, which Parcel fills in
                    // when it reads an array of Info.
                    return new Info[size];
                }
            };
        }
    }
}
