package com.ixririx.libs.utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ArrayList;
import java.util.Map;

/**
 * JSON 工具类
 */
public class JSONUtils {
    /**
     * 每个键和它的值（转成字符串），按原顺序；null 时返回空 Map
     */
    public static Map<String, String> parseKeyAndValueToMap(JSONObject jsonObject) {
        Map<String, String> map = new LinkedHashMap<>();
        if (jsonObject == null) {
            return map;
        }
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, jsonObject.optString(key));
        }
        return map;
    }

    /**
     * The object under key as a map of its values (as strings); null when there is no such object.
     */
    public static Map<String, String> getMap(JSONObject jsonObject, String key) {
        JSONObject object = jsonObject == null ? null : jsonObject.optJSONObject(key);
        return object == null ? null : parseKeyAndValueToMap(object);
    }

    /**
     * The array under key as strings; defaultValue when there is no such array.
     */
    public static List<String> getStringList(JSONObject jsonObject, String key, List<String> defaultValue) {
        JSONArray array = jsonObject == null ? null : jsonObject.optJSONArray(key);
        if (array == null) {
            return defaultValue;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }
}
