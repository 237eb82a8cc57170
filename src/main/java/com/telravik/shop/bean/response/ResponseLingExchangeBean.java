/*
 * Decodes the coupon exchange result. Besides what RbBean supplies, it adds only the new balance,
 * as a String.
 */
package com.telravik.shop.bean.response;

import com.google.gson.Gson;
import com.telravik.shop.request.entity.base.RbBean;

/**
 * 灵券兑换结果：user_lgq 为兑换后的灵券余额
 */
public class ResponseLingExchangeBean extends RbBean<ResponseLingExchangeBean> {

    private String user_lgq;

    /**
     * 解析失败返回 null
     */
    public static ResponseLingExchangeBean parse(String json) {
        // Errors are printed, not rethrown, so a bad body and a JSON null both reach the caller as
        // a null result.
        try {
            return new Gson().fromJson(json, ResponseLingExchangeBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getUser_lgq() {
        return user_lgq;
    }
}
