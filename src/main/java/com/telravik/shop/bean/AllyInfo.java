/*
 * Read-only view of one page of the myFriends team-member list. The outer object carries the
 * status code, message and paging counters, and each ListBean is one member's profile and activity
 * fields. There are only getters, so every field keeps its Java default (0 or null) unless
 * response decoding fills it.
 */
package com.telravik.shop.bean;

import java.util.List;

/**
 * myFriends 的返回：code 为 1 时 list 是本页的队员，currentPage 等于 pageCount 表示最后一页。
 */
public class AllyInfo {

    private int code;
    private String msg;
    private int currentPage;
    private int pageCount;
    /**
     * Null until something sets it, so callers need a null check before iterating.
     */
    private List<ListBean> list;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * is_active：1 手机已激活，0 未激活，-1 未知；subscribe：是否已关注。
     */
    public static class ListBean {
        /**
         * Every member field is private with no setter, so a ListBean cannot be edited after
         * decoding.
         */
        private String id;
        private String nickname;
        private String name;
        private String img_s;
        private int is_active;
        private String latest_login;
        private int subscribe;

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getName() {
            return name;
        }

        public String getImg_s() {
            return img_s;
        }

        public int getIs_active() {
            return is_active;
        }

        public String getLatest_login() {
            return latest_login;
        }

        public int getSubscribe() {
            return subscribe;
        }
    }
}
