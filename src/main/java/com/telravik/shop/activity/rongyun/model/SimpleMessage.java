package com.telravik.shop.activity.rongyun.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * 红包消息：content 为红包祝福语，extra 为创建红包返回的 JSON（含红包 id），user 为发红包的人（name、img、uid）。
 * extraEx 是发送时附加的标记（如摇一摇会话的 {"isShark":"1"}）。
 */
@MessageTag(value = "app:RedPacketMsg", flag = MessageTag.ISCOUNTED)
public class SimpleMessage extends RedPacketContent {

    public SimpleMessage(String content) {
        super(content);
    }

    public SimpleMessage(byte[] data) {
        super(data);
    }

    public SimpleMessage(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<SimpleMessage> CREATOR = new Parcelable.Creator<SimpleMessage>() {

        @Override
        public SimpleMessage createFromParcel(Parcel source) {
            return new SimpleMessage(source);
        }

        @Override
        public SimpleMessage[] newArray(int size) {
            return new SimpleMessage[size];
        }
    };
}
