/*
 * Profile record that Android can pass between components as a Parcelable. The protected
 * constructor rebuilds an instance by reading values in exactly the sequence writeToParcel writes
 * them, and CREATOR is the entry point Android calls to run that constructor or to allocate
 * arrays. The Parcel stores values by position, not by name, so both methods form one contract.
 * The public no-argument constructor leaves every String null and both ints zero.
 */
package com.nordetor.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserData implements Parcelable {

    public String service_method;
    public String city;
    public String self_desc;
    public String pic_url_flag;
    public String province;
    public String voice_unit_price;//	语音报价
    public String video_unit_price;//	视频报价
    public String service_skill;
    public String status;
    public String id;
    public String voice_desc;//语音描述
    public String voice_desc_duration;//语音时长
    public String avatar_url;
    public String nick_name;
    public String birthday;
    public String gender;//	1男，2女
    public String role;
    public String avatar_url_flag;
    public String pic_url;
    public int order_status;//0关闭 1开启订单
    /**
     * last_log_time is neither written to nor read from the parcel, so a copy rebuilt from a
     * Parcel has it null.
     */
    public String last_log_time;//最后登录时间
    public int is_guanzhu;//0未关注 1已关注
    public String report;
    public String grade;
    public String header_default;
    public String connection_rate;//接通率
    public String by_guanzhu_num;
    public String gift_num;
    /**
     * The leading underscore is needed because a Java identifier cannot begin with a digit.
     */
    public String _7_days_income;//近7日收入
    public String this_week_duration;//本周通话时长
    public String money;//用户余额
    public String msg;
    public String msg_free;
    public String distance;//距离
    public String phone;
    public String voice;
    public String video;
    public String zhujiao_voice;
    public String zhujiao_video;

    // Read order must match writeToParcel
    protected UserData(Parcel in) {
        // Only is_guanzhu (eighth value) and order_status (twenty-fifth) are read as ints; every
        // other read is a string. Inserting a field anywhere shifts every later read, so a new
        // field must go at the same position in both methods.
        avatar_url = in.readString();
        avatar_url_flag = in.readString();
        birthday = in.readString();
        city = in.readString();
        gender = in.readString();
        header_default = in.readString();
        id = in.readString();
        is_guanzhu = in.readInt();
        nick_name = in.readString();
        pic_url = in.readString();
        pic_url_flag = in.readString();
        voice_desc_duration = in.readString();
        province = in.readString();
        self_desc = in.readString();
        service_method = in.readString();
        service_skill = in.readString();
        status = in.readString();
        video_unit_price = in.readString();
        voice_desc = in.readString();
        voice_unit_price = in.readString();
        role = in.readString();
        grade = in.readString();
        distance = in.readString();
        phone = in.readString();
        order_status = in.readInt();
        report = in.readString();
        connection_rate = in.readString();
        by_guanzhu_num = in.readString();
        gift_num = in.readString();
        _7_days_income = in.readString();
        this_week_duration = in.readString();
        money = in.readString();
        video = in.readString();
        voice = in.readString();
        zhujiao_video = in.readString();
        zhujiao_voice = in.readString();
        msg = in.readString();
        msg_free = in.readString();
    }

    public static final Creator<UserData> CREATOR = new Creator<UserData>() {
        @Override
        public UserData createFromParcel(Parcel in) {
            // Called by Android when unparceling; it delegates to the reading constructor.
            return new UserData(in);
        }

        @Override
        public UserData[] newArray(int size) {
            // Allocates an array of the given size whose elements start null.
            return new UserData[size];
        }
    };

    /**
     * Creates an empty profile; its public fields are then set directly.
     */
    public UserData() {
    }

    @Override
    public int describeContents() {
        // Zero signals that no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are allowed here: writeString records a null marker that readString later
        // turns back into null. The flags argument is ignored.
        dest.writeString(avatar_url);
        dest.writeString(avatar_url_flag);
        dest.writeString(birthday);
        dest.writeString(city);
        dest.writeString(gender);
        dest.writeString(header_default);
        dest.writeString(id);
        dest.writeInt(is_guanzhu);
        dest.writeString(nick_name);
        dest.writeString(pic_url);
        dest.writeString(pic_url_flag);
        dest.writeString(voice_desc_duration);
        dest.writeString(province);
        dest.writeString(self_desc);
        dest.writeString(service_method);
        dest.writeString(service_skill);
        dest.writeString(status);
        dest.writeString(video_unit_price);
        dest.writeString(voice_desc);
        dest.writeString(voice_unit_price);
        dest.writeString(role);
        dest.writeString(grade);
        dest.writeString(distance);
        dest.writeString(phone);
        dest.writeInt(order_status);
        dest.writeString(report);
        dest.writeString(connection_rate);
        dest.writeString(by_guanzhu_num);
        dest.writeString(gift_num);
        dest.writeString(_7_days_income);
        dest.writeString(this_week_duration);
        dest.writeString(money);
        dest.writeString(video);
        dest.writeString(voice);
        dest.writeString(zhujiao_video);
        dest.writeString(zhujiao_voice);
        dest.writeString(msg);
        dest.writeString(msg_free);
    }
}
