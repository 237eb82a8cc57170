package com.telravik.shop.rpc.bean.item;

/**
 * A live room card. data is the live id; status 1 is live now, anything else a replay.
 */
public class LiveHomeListItemsBean {

    private String imagea;
    private String title;
    private String view;
    private int status;
    private String data;
    private String nickname;
    private String city;
    private String live_des;

    public String getImagea() {
        return imagea;
    }

    public String getTitle() {
        return title;
    }

    public String getView() {
        return view;
    }

    public int getStatus() {
        return status;
    }

    public String getData() {
        return data;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCity() {
        return city;
    }

    public String getLive_des() {
        return live_des;
    }
}
