/*
 * Holds custom RongCloud message content under the tag "GeneralcontractMessage": a content string
 * plus two string maps, extra and user. It converts between UTF-8 JSON bytes (the byte-array
 * constructor and encode) and a Parcel (the Parcel constructor, writeToParcel and CREATOR). The
 * Parcel read order must match the write order. encode builds the user map again from the attached
 * user info instead of writing the stored map.
 */
package com.telravik.shop.activity.rongyun.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.ixririx.libs.utils.JSONUtils;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "GeneralcontractMessage", flag = 3)
public class GeneralcontractMessage extends MessageContent {

    /**
     * 构造函数。
     *
     * @param data 包含键值对的 byte 数组。
     */
    public GeneralcontractMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // All three fields are filled only when the JSON has a "content" key. Otherwise, or
            // when the JSON is malformed, they stay null.
            if (jsonObj.has("content")) {
                content = jsonObj.optString("content");
                extra = JSONUtils.getMap(jsonObj,"extra");
                user = JSONUtils.getMap(jsonObj,"user");
                Log.v("GeneralcontractMessage",jsonStr);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {
        Log.v("GeneralcontractMessage","encode()");
        JSONObject jsonObj = new JSONObject();
        try {
            if (content != null)
                jsonObj.put("content", content);
            if (extra != null)
                jsonObj.put("extra", new JSONObject(extra));
            // With user info attached, user becomes a new map of name, portrait URI string and
            // user id, and null parts are left out. Without user info, the stored user map is not
            // written to the JSON.
            if(getUserInfo() != null){

                user = new HashMap<>();
                if(getUserInfo().getName() != null)
                    user.put("name", getUserInfo().getName());
                if(getUserInfo().getPortraitUri() != null)
                    user.put("img", getUserInfo().getPortraitUri().toString());
                if(getUserInfo().getUserId() != null)
                    user.put("id", getUserInfo().getUserId());

                jsonObj.put("user", new JSONObject(user));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // If encoding fails, the method returns an empty array.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return new byte[0];
    }



    public static final Parcelable.Creator<GeneralcontractMessage> CREATOR = new Parcelable.Creator<GeneralcontractMessage>() {

        @Override
        public GeneralcontractMessage createFromParcel(Parcel source) {
            return new GeneralcontractMessage(source);
        }

        @Override
        public GeneralcontractMessage[] newArray(int size) {
            return new GeneralcontractMessage[size];
        }
    };

    /**
     * Reads content, extra and user in the same order that writeToParcel writes them, since the
     * Parcel has no keys.
     */
    public GeneralcontractMessage(Parcel in) {

        content = ParcelUtils.readFromParcel(in);
        extra = ParcelUtils.readMapFromParcel(in);
        user = ParcelUtils.readMapFromParcel(in);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, extra);
        ParcelUtils.writeToParcel(dest, user);

    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    public void setExtra(Map<String, String> extra) {
        this.extra = extra;
    }

    public Map<String, String> getUser() {
        return user;
    }

    public void setUser(Map<String, String> user){

        this.user =user;
    }

    private String content;
    private Map<String,String> extra;
    private Map<String,String> user;
}
