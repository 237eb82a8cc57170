/*
 * Carries a live room's id, target id and content between Android components through Parcel. The
 * three strings are written by writeToParcel and read back by the protected constructor, which
 * CREATOR calls.
 */
package com.telravik.shop.live.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveRoomEntity implements Parcelable {

    public String liveId, targetId, content;

    public LiveRoomEntity() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side would
     * mix up the values.
     */
    protected LiveRoomEntity(Parcel in) {
        liveId = in.readString();
        targetId = in.readString();
        content = in.readString();
    }

    public static final Creator<LiveRoomEntity> CREATOR = new Creator<LiveRoomEntity>() {
        @Override
        public LiveRoomEntity createFromParcel(Parcel in) {
            return new LiveRoomEntity(in);
        }

        @Override
        public LiveRoomEntity[] newArray(int size) {
            return new LiveRoomEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes liveId, targetId and content in that order, the same order the Parcel constructor
     * reads them back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(liveId);
        dest.writeString(targetId);
        dest.writeString(content);
    }
}
