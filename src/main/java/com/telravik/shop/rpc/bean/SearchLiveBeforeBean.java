/*
 * Saves a live-search suggestion row locally through ActiveAndroid and shows it as a suggestion
 * whose body is the live title. Parcel support carries only the title and the live id.
 */
package com.telravik.shop.rpc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.ixrilix.declex.api.localdb.LocalDBModel;
import com.google.gson.annotations.SerializedName;

@LocalDBModel
public class SearchLiveBeforeBean extends Model implements SearchSuggestion {

    public SearchLiveBeforeBean() {
    }


    @Column
    String live_title;

    /**
     * Gson fills this from the JSON key "id", and the table stores it in the liveid column.
     */
    @Column(name = "liveid")
    @SerializedName("id")
    int liveId;

    /**
     * Defaults to the creation time. It is not written to the parcel, so a bean rebuilt from a
     * parcel gets the time it was rebuilt.
     */
    @Column(name = "updateTime")
    long time = System.currentTimeMillis();

    @Override
    public String getBody() {
        return live_title;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // createFromParcel reads the title first and then the id, so this write order must stay
        // the same.
        dest.writeString(live_title);
        dest.writeInt(liveId);
    }

    public static final Parcelable.Creator<SearchLiveBeforeBean> CREATOR = new Parcelable.Creator<SearchLiveBeforeBean>() {
        @Override
        public SearchLiveBeforeBean createFromParcel(Parcel in) {
            SearchLiveBeforeBean bean = new SearchLiveBeforeBean();
            bean.live_title = in.readString();
            bean.liveId = in.readInt();
            return bean;
        }

        @Override
        public SearchLiveBeforeBean[] newArray(int size) {
            return new SearchLiveBeforeBean[size];
        }
    };
}
