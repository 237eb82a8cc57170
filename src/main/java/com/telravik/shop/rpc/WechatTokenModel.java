/*
 * Holds the parsed token response. toString is the only method, and it reads only access_token and
 * openid.
 */
package com.telravik.shop.rpc;

/**
 * 微信 oauth2/access_token 的返回；toString 给出 sns/userinfo 的查询参数
 */
public class WechatTokenModel {

    private String access_token;
    private int expires_in;
    private String refresh_token;
    private String openid;
    private String scope;
    private String unionid;

    @Override
    public String toString() {
        // A null field prints as the text null, e.g. access_token=null&openid=o1.
        return "access_token=" + access_token + "&openid=" + openid;
    }
}
