/*
 * Read-only share response: data.url is the link and data.subject_info gives the card's cover and
 * title. Either nested level can be null, so check getData() and getSubject_info() before reaching
 * getCover().
 */
package com.telravik.shop.bean;

/**
 * g_token_url 的返回：分享链接 url 和分享卡片的标题、封面。
 */
public class ShareBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String url;
        private SubjectInfoBean subject_info;

        public String getUrl() {
            return url;
        }

        public SubjectInfoBean getSubject_info() {
            return subject_info;
        }
    }

    public static class SubjectInfoBean {
        private String cover;
        private String title;

        public String getCover() {
            return cover;
        }

        public String getTitle() {
            return title;
        }
    }
}
