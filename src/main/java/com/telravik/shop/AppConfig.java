package com.telravik.shop;

import com.telravik.shop.rpc.bean.UserLoginBean_;

/**
 * 用户与定位信息（供H5桥接使用）
 */
public class AppConfig {
    /**
     * Follows GlobalConfig.user: filled at start-up and whenever a base screen resumes.
     */
    public static UserLoginBean_ userInfo;
    /**
     * Chosen area and the current position; null until a position is known.
     */
    public static Location location;
    public static Location currentLocation;

    public static class Location {
        String cityId;
        double lat;
        double lng;

        public Location(String cityId, double lat, double lng) {
            this.cityId = cityId;
            this.lat = lat;
            this.lng = lng;
        }

        public String getCityId() {
            return cityId;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
