/*
 * Holds a push message's type and its raw JSON payload, and parses the payload into a PushDataBean
 * with Gson on first request, keeping the result. PushType lists the accepted type names and
 * checks a string against them.
 */
package com.telravik.shop.push.model;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;

public class PushModel implements Serializable {
    private String type;
    private String data;
    private PushDataBean dataBean;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public PushDataBean getDataBean() {
        // Parses at most once: a cached bean is returned as is, even after setData changes the
        // string. An empty payload with no bean set gives null, and malformed JSON makes Gson
        // throw.
        if (dataBean == null && !TextUtils.isEmpty(data)) {
            Gson gson = new Gson();
            dataBean = gson.fromJson(data, PushDataBean.class);
        }
        return dataBean;
    }

    public void setDataBean(PushDataBean dataBean) {
        this.dataBean = dataBean;
    }

    public enum PushType {
        tag,//热门标签
        jdstj,//精典私塘
        subject,//专题
        all, //全部轮播
        goods,//单个轮播
        url, //自定义url
        live, //直播
        sbjf, //私拍集锦
        mrxp, //每日新品
        xsqg, //限时抢购
        yymg;//元元秒购

        /**
         * Case-sensitive match against the constant names; null or any unlisted string gives
         * false, so "goods" is true but "Goods" is false.
         */
        public static boolean contains(String push_type) {
            boolean contain = false;
            for (PushType pushType : PushType.values()) {
                if (TextUtils.equals(pushType.name(), push_type)) {
                    contain = true;
                    break;
                }
            }
            return contain;
        }
    }
}
