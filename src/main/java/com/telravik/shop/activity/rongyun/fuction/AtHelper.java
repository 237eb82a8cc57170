/*
 * Records, per live room id, when a user was muted and when they left, as second-resolution
 * timestamps in shared preferences, and answers whether a room is still inside its 600-second or
 * 21600-second window. Each save serializes a RoomBean holding one DataBean with Gson under its
 * own key; each check reads that key back, looks for the liveid and compares elapsed seconds
 * against the limit, deleting the key once the limit is reached. The helper is a lazily created
 * singleton bound to the first Context passed in.
 */
package com.telravik.shop.activity.rongyun.fuction;

import android.content.Context;

import com.google.gson.Gson;
import com.ixririx.libs.utils.PreferencesUtils;
import com.telravik.shop.activity.rongyun.Bean.RoomBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录并判断直播间的禁言时间与退出时间
 */

public class AtHelper {
    public static final String TAG = "AtHelper";
    private Context mContext;
    /**
     * Later calls to getInstance ignore their context and return this instance.
     */
    private static AtHelper mAtHelper;
    //禁止发言延时时间
    private static final long MAX_FORBIDDEN_TIME = 600;
    /**
     * Six hours in seconds, 21600, in the same unit saveOutTime stores.
     */
    private static final long MAX_OUT_TIME = 6 * 3600;


    public static AtHelper getInstance(Context context) {
        if (mAtHelper == null) {
            mAtHelper = new AtHelper(context);
        }
        return mAtHelper;
    }

    private AtHelper(Context context) {
        mContext = context;
    }


    /**
     * 保存每个直播间里用户被禁止发言的时间戳
     */
    public void saveForbitTime(String liveid) {
        // A fresh one-entry list replaces whatever was stored, so only the latest liveid is
        // remembered; muting in a second room erases the first room's record.
        List<RoomBean.DataBean> list = new ArrayList<>();
        RoomBean.DataBean dataBean = new RoomBean.DataBean();
        dataBean.setLiveid(liveid);
        //秒级时间戳
        dataBean.setTime(System.currentTimeMillis() / 1000);
        list.add(dataBean);
        RoomBean roomBean = new RoomBean();
        roomBean.setRooms(list);

        Gson gson = new Gson();
        String json = gson.toJson(roomBean);

        PreferencesUtils.putString(mContext, "forbiten_time", json);
    }

    /**
     * 保存用户退出每个房间的信息，每6个小时要强制退出房间
     */
    public void saveOutTime(String liveid) {
        List<RoomBean.DataBean> list = new ArrayList<>();
        RoomBean.DataBean dataBean = new RoomBean.DataBean();
        dataBean.setLiveid(liveid);
        //秒级时间戳
        dataBean.setTime(System.currentTimeMillis() / 1000);
        list.add(dataBean);
        RoomBean roomBean = new RoomBean();
        roomBean.setRooms(list);

        Gson gson = new Gson();
        String json = gson.toJson(roomBean);

        PreferencesUtils.putString(mContext, "out_time", json);
    }

    /**
     * 查看禁言时间是否已到， 及liveid所对应的数据是否存在sp中
     */
    public boolean isForbit(String liveid) {
        RoomBean roomBean = null;
        try {
            Gson gson = new Gson();
            // Unparsable stored JSON is caught and leaves roomBean null, so the check returns
            // false.
            roomBean = gson.fromJson(PreferencesUtils.getString(mContext, "forbiten_time"), RoomBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (roomBean != null) {
            for (int i = 0; i < roomBean.getRooms().size(); i++) {
                if (roomBean.getRooms().get(i).getLiveid().equals(liveid)) {
                    long startTime = roomBean.getRooms().get(i).getTime();
                    long time = System.currentTimeMillis() / 1000;
                    // Example: saved at 1000 s and checked at 1300 s gives 300, still muted;
                    // checked at 1600 s gives 600, which ends the mute and deletes the key.
                    long dis = time - startTime;
                    // Below 0 (clock set back) matches neither branch, so the result is false and
                    // the record is kept.
                    if (dis >= 0 && dis < MAX_FORBIDDEN_TIME) {
                        return true;
                    } else if (dis >= MAX_FORBIDDEN_TIME) {
                        // Removing the whole key is enough because the stored list holds one room.
                        PreferencesUtils.remove(mContext, "forbiten_time");
                        return false;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 查看是否在该直播间是否已经超过了6个小时
     */
    public boolean isOut(String liveid) {
        RoomBean roomBean = null;
        try {
            Gson gson = new Gson();
            roomBean = gson.fromJson(PreferencesUtils.getString(mContext, "out_time"), RoomBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (roomBean != null) {
            for (int i = 0; i < roomBean.getRooms().size(); i++) {
                if (roomBean.getRooms().get(i).getLiveid().equals(liveid)) {
                    long startTime = roomBean.getRooms().get(i).getTime();
                    long time = System.currentTimeMillis() / 1000;
                    long dis = time - startTime;
                    // Returns true while fewer than 21600 seconds have passed since saveOutTime
                    // for this liveid. Negative differences give false without removing the
                    // record.
                    if (dis >= 0 && dis < MAX_OUT_TIME) {
                        return true;
                    } else if (dis >= MAX_OUT_TIME) {
                        // Once the key is removed, every later isOut call returns false until
                        // saveOutTime stores a new record.
                        PreferencesUtils.remove(mContext, "out_time");
                        return false;
                    }
                }
            }
        }
        return false;
    }


}
