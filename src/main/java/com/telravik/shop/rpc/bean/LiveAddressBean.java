package com.telravik.shop.rpc.bean;

import java.util.List;

/**
 * One region of liveIndexArea: a province holds its cities in params, a city its areas.
 * toString gives the name, which the region picker shows.
 */
public class LiveAddressBean {

    private String id;
    private String name;
    private List<LiveAddressBean> params;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<LiveAddressBean> getParams() {
        return params;
    }

    @Override
    public String toString() {
        return name;
    }
}
