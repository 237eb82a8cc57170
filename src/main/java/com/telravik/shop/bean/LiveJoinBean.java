/*
 * Models a three-level response: a status code and message, one DataBean of detail fields, and
 * inside that a list of LatestUserBean entries. Each entry holds a nickname and an image string.
 * Every class only stores and returns values through getters and setters, with no parsing or
 * validation, so whatever fills the tree does so from outside. Numeric fields that are never set
 * read as 0, and string, object and list fields read as null.
 */
package com.telravik.shop.bean;

import java.util.List;

public class LiveJoinBean {

    /**
     * A primitive int, so a missing value reads as 0 and cannot be told apart from a real 0.
     */
    private int code;
    private String msg;
    /**
     * Null until set; callers of getData() must handle a response with no data object.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A static nested class, so it can be created without an outer LiveJoinBean. It holds nineteen
     * fields of String, int, long and List types.
     */
    public static class DataBean {

        private String master_avatar;
        private String master_name;
        private int user_jifen;
        private String live_title;
        private String share_title;
        /**
         * Declared long, so values above 2147483647 fit without overflow, unlike the int fields
         * around it.
         */
        private long live_time;
        /**
         * Kept as a string while live_time is numeric; nothing here converts between the two.
         */
        private String create_time;
        private int online_total;
        private String latest_msg;
        private String common_msg;
        private String common_msg2;
        private String url;
        private String push_url;
        private int is_huifang;
        private String serve_time;
        /**
         * A plain int with no range check, so zero or negative values pass through unchanged.
         */
        private int left_minutes;
        private String anchor_id;
        private int state;
        /**
         * Stays null, not empty, when never set.
         */
        private List<LatestUserBean> latest_user;

        public String getMaster_avatar() {
            return master_avatar;
        }

        public void setMaster_avatar(String master_avatar) {
            this.master_avatar = master_avatar;
        }

        public String getMaster_name() {
            return master_name;
        }

        public void setMaster_name(String master_name) {
            this.master_name = master_name;
        }

        public int getUser_jifen() {
            return user_jifen;
        }

        public void setUser_jifen(int user_jifen) {
            this.user_jifen = user_jifen;
        }

        public String getLive_title() {
            return live_title;
        }

        public void setLive_title(String live_title) {
            this.live_title = live_title;
        }

        public String getShare_title() {
            return share_title;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public long getLive_time() {
            return live_time;
        }

        public void setLive_time(long live_time) {
            this.live_time = live_time;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public int getOnline_total() {
            return online_total;
        }

        public void setOnline_total(int online_total) {
            this.online_total = online_total;
        }

        public String getLatest_msg() {
            return latest_msg;
        }

        public void setLatest_msg(String latest_msg) {
            this.latest_msg = latest_msg;
        }

        public String getCommon_msg() {
            return common_msg;
        }

        public void setCommon_msg(String common_msg) {
            this.common_msg = common_msg;
        }

        public String getCommon_msg2() {
            return common_msg2;
        }

        public void setCommon_msg2(String common_msg2) {
            this.common_msg2 = common_msg2;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getPush_url() {
            return push_url;
        }

        public void setPush_url(String push_url) {
            this.push_url = push_url;
        }

        public int getIs_huifang() {
            return is_huifang;
        }

        public void setIs_huifang(int is_huifang) {
            this.is_huifang = is_huifang;
        }

        public String getServe_time() {
            return serve_time;
        }

        public void setServe_time(String serve_time) {
            this.serve_time = serve_time;
        }

        public int getLeft_minutes() {
            return left_minutes;
        }

        public void setLeft_minutes(int left_minutes) {
            this.left_minutes = left_minutes;
        }

        public String getAnchor_id() {
            return anchor_id;
        }

        public void setAnchor_id(String anchor_id) {
            this.anchor_id = anchor_id;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        /**
         * Returns the stored list itself rather than a copy, so adding to it or removing from it
         * changes this bean.
         */
        public List<LatestUserBean> getLatest_user() {
            return latest_user;
        }

        /**
         * Keeps the caller's list reference, so later changes the caller makes to that list show
         * up here.
         */
        public void setLatest_user(List<LatestUserBean> latest_user) {
            this.latest_user = latest_user;
        }

        /**
         * Each entry carries only a nickname and an img_s string, both null until set.
         */
        public static class LatestUserBean {

            private String nickname;
            private String img_s;

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getImg_s() {
                return img_s;
            }

            public void setImg_s(String img_s) {
                this.img_s = img_s;
            }
        }
    }
}
