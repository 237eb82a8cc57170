/*
 * Decodes coupon records into a list of LingQuanRecordBean. parse handles errors the same way as
 * the exchange response: it prints them and returns null.
 */
package com.telravik.shop.bean.response;

import com.google.gson.Gson;
import com.telravik.shop.bean.LingQuanRecordBean;
import com.telravik.shop.request.entity.base.RbBean;

import java.util.List;

/**
 * 灵券记录（周/月/兑换）
 */
public class ResponseLingQuanRecordsBean extends RbBean<ResponseLingQuanRecordsBean> {

    private List<LingQuanRecordBean> list;

    /**
     * 解析失败返回 null
     */
    public static ResponseLingQuanRecordsBean parse(String json) {
        try {
            return new Gson().fromJson(json, ResponseLingQuanRecordsBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Null when the body has no list field, so check it before iterating.
     */
    public List<LingQuanRecordBean> getList() {
        return list;
    }
}
