package com.telravik.shop.push.model;

import java.io.Serializable;

/**
 * The JSON in a push's "data" field: a title and the value the push type points at (goods id,
 * subject id, url, live id ...).
 */
public class PushDataBean implements Serializable {
    private String title;
    private String data;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
