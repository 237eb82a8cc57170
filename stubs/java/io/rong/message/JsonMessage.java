// Stand-in for the RongCloud IMLib 2.x SDK (not served by any registry): the stand-in's common base of
// the built-in message types, which travel as a JSON object (fields, "extra" and "user").
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

abstract class JsonMessage extends MessageContent {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private JSONObject data = new JSONObject();

    JsonMessage() {
    }

    JsonMessage(byte[] bytes) {
        try {
            data = new JSONObject(new String(bytes, UTF8));
            JSONObject user = (JSONObject) data.remove("user");
            if (user != null) {
                String portrait = user.optString("portrait", null);
                setUserInfo(new UserInfo(user.optString("id", null), user.optString("name", null),
                        portrait == null ? null : Uri.parse(portrait)));
            }
        } catch (JSONException e) {
            // Bad JSON throws here, while the SDK's message constructors catch the JSONException
            // themselves instead of throwing.
            throw new IllegalArgumentException(e);
        }
    }

    String get(String key) {
        return data.optString(key, null);
    }

    void put(String key, Object value) {
        try {
            data.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public String getExtra() {
        return get("extra");
    }

    public void setExtra(String extra) {
        put("extra", extra);
    }

    @Override
    public byte[] encode() {
        try {
            JSONObject o = new JSONObject(data.toString());
            UserInfo u = getUserInfo();
            if (u != null) {
                JSONObject user = new JSONObject();
                user.put("id", u.getUserId());
                user.put("name", u.getName());
                user.put("portrait", u.getPortraitUri() == null ? null : u.getPortraitUri().toString());
                o.put("user", user);
            }
            return o.toString().getBytes(UTF8);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The whole encoded JSON is written as one byte array, and no CREATOR reads it back, unlike
     * the SDK's Parcelable message types.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }
}
