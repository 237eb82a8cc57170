// Stand-in for the RongCloud IMLib 2.x SDK (not served by any registry): null-safe Parcel helpers for
// message types.
package io.rong.common;

import android.os.Parcel;

import java.util.HashMap;
import java.util.Map;

public class ParcelUtils {

    public static void writeToParcel(Parcel out, String value) {
        out.writeInt(value == null ? 0 : 1);
        if (value != null) {
            out.writeString(value);
        }
    }

    public static void writeToParcel(Parcel out, Map<String, String> value) {
        out.writeInt(value == null ? 0 : 1);
        if (value != null) {
            out.writeMap(value);
        }
    }

    public static String readFromParcel(Parcel in) {
        return in.readInt() == 1 ? in.readString() : null;
    }

    public static Map<String, String> readMapFromParcel(Parcel in) {
        if (in.readInt() != 1) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        in.readMap(map, ParcelUtils.class.getClassLoader());
        return map;
    }
}
