package com.telravik.shop.fragment.hybrid.handler;

import com.fenvera.webviewjavascriptbridge.j;

import org.json.JSONObject;

public class OpenMapHandler extends BaseWVJBHandler{
    @Override
    public void handle(JSONObject jsonObject, j.b_2 responseCallback) {
        super.handle(jsonObject, responseCallback);
    }
}
