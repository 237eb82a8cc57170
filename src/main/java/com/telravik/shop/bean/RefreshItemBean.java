/*
 * Carries a source string, an int position, an id and a flag between Android components as a
 * Parcelable. writeToParcel and createFromParcel must keep the same four-field order.
 */
package com.telravik.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

@Deprecated
public class RefreshItemBean implements Parcelable {

    private String from;
    private int position;
    private String id;


    private boolean isRecommond;


    /**
     * Leaves both strings null, the position 0 and the flag false until CREATOR fills them from
     * the Parcel.
     */
    public RefreshItemBean() {
    }

    public RefreshItemBean(String from, int position, String id, boolean isRecommond) {
        this.from = from;
        this.position = position;
        this.id = id;
        this.isRecommond = isRecommond;
    }


    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isRecommond() {
        return isRecommond;
    }

    public void setRecommond(boolean recommond) {
        isRecommond = recommond;
    }

    @Override
    public int describeContents() {
        // Zero means the Parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.from);
        dest.writeInt(this.position);
        dest.writeString(this.id);
        // Stores true as byte 1 and false as byte 0; createFromParcel turns any nonzero byte back
        // into true.
        dest.writeByte(this.isRecommond ? (byte) 1 : (byte) 0);
    }

    public static final Creator<RefreshItemBean> CREATOR = new Creator<RefreshItemBean>() {
        @Override
        public RefreshItemBean createFromParcel(Parcel source) {
            // Reads string, int, string and byte in the order writeToParcel wrote them; a mismatch
            // would shift every later value.
            RefreshItemBean itemBean = new RefreshItemBean();
            itemBean.from = source.readString();
            itemBean.position = source.readInt();
            itemBean.id = source.readString();
            itemBean.isRecommond = source.readByte() != 0;
            return itemBean;
        }

        @Override
        public RefreshItemBean[] newArray(int size) {
            return new RefreshItemBean[size];
        }
    };
}
