package com.telravik.shop.activity.rongyun.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * 领取红包的提示消息：content 为提示文字，extra 为原红包的 JSON，user 为发红包的人。
 */
@MessageTag(value = "app:RedPacketTipMsg", flag = MessageTag.ISPERSISTED)
public class SimpleTipMessage extends RedPacketContent {

    public SimpleTipMessage(String content) {
        super(content);
    }

    public SimpleTipMessage(byte[] data) {
        super(data);
    }

    public SimpleTipMessage(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<SimpleTipMessage> CREATOR = new Parcelable.Creator<SimpleTipMessage>() {

        @Override
        public SimpleTipMessage createFromParcel(Parcel source) {
            return new SimpleTipMessage(source);
        }

        @Override
        public SimpleTipMessage[] newArray(int size) {
            return new SimpleTipMessage[size];
        }
    };
}
