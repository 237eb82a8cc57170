package com.telravik.shop.activity.rongyun.model;

import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 红包消息与领取提示共用的内容：content、extra（红包的 JSON）、extraEx（发送时附加的标记）、user（发红包的人）。
 */
public abstract class RedPacketContent extends MessageContent {

    private String content;
    private String extra;
    private String extraEx;
    private Map<String, String> user;

    RedPacketContent(String content) {
        this.content = content;
    }

    RedPacketContent(byte[] data) {
        try {
            JSONObject jsonObj = new JSONObject(new String(data, "UTF-8"));
            content = jsonObj.optString("content", null);
            extra = jsonObj.optString("extra", null);
            extraEx = jsonObj.optString("extraEx", null);
            JSONObject userObj = jsonObj.optJSONObject("user");
            if (userObj != null) {
                user = new HashMap<>();
                Iterator<String> keys = userObj.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    user.put(key, userObj.optString(key));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            if (content != null)
                jsonObj.put("content", content);
            if (extra != null)
                jsonObj.put("extra", extra);
            if (extraEx != null)
                jsonObj.put("extraEx", extraEx);
            if (user != null)
                jsonObj.put("user", new JSONObject(user));
            return jsonObj.toString().getBytes("UTF-8");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return new byte[0];
    }

    RedPacketContent(Parcel in) {
        content = ParcelUtils.readFromParcel(in);
        extra = ParcelUtils.readFromParcel(in);
        extraEx = ParcelUtils.readFromParcel(in);
        user = ParcelUtils.readMapFromParcel(in);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, extra);
        ParcelUtils.writeToParcel(dest, extraEx);
        ParcelUtils.writeToParcel(dest, user);
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setExtraEx(String extraEx) {
        this.extraEx = extraEx;
    }

    public Map<String, String> getUser() {
        return user;
    }

    public void setUser(Map<String, String> user) {
        this.user = user;
    }
}
