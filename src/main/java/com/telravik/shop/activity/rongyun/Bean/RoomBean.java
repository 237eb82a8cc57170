/*
 * Wraps a list of rooms, each a live id paired with a long time value.
 */
package com.telravik.shop.activity.rongyun.Bean;

import java.io.Serializable;
import java.util.List;

public class RoomBean {
    /**
     * Null until setRooms is called; the list passed in is stored as is, so later changes made by
     * the caller show through.
     */
    private List<DataBean> rooms;

    public List<DataBean> getRooms() {
        return rooms;
    }

    public void setRooms(List<DataBean> rooms) {
        this.rooms = rooms;
    }

    /**
     * Static and Serializable, so a single entry can be serialized on its own; the outer wrapper
     * does not implement Serializable.
     */
    public static class DataBean implements Serializable {

        private String liveid;
        private long time;

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public String getLiveid() {
            return liveid;
        }

        public void setLiveid(String liveid) {
            this.liveid = liveid;
        }
    }
}
