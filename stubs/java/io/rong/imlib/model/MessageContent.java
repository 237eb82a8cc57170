// Stand-in for the RongCloud IMLib 2.x SDK (not served by any registry): the base of every message
// type. A type is sent as encode()'s bytes and rebuilt on the other side by its (byte[]) constructor.
package io.rong.imlib.model;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {
    private UserInfo userInfo;

    public abstract byte[] encode();

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
