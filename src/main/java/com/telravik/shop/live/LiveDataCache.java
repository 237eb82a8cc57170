/*
 * Keeps one process-wide list of live messages; getMesList hands out the list itself rather than a
 * copy, so changes made by one holder show up for all, and clear empties it in place.
 */
package com.telravik.shop.live;

import com.telravik.shop.live.entity.LiveMessageEntity;

import java.util.LinkedList;

public class LiveDataCache  {
    private static LiveDataCache mInstance;
    private LinkedList<LiveMessageEntity> list_mes = new LinkedList<>();
    public static LiveDataCache getInstance() {
        if (mInstance == null) {
            mInstance = new LiveDataCache();
        }
        return mInstance;
    }

    public LinkedList<LiveMessageEntity> getMesList() {
        return list_mes;
    }

    public void clear(){
        if(list_mes != null && list_mes.size() > 0){
            list_mes.clear();
        }
    }
}
