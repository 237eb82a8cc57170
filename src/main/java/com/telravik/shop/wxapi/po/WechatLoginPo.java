/*
 * Holds the user-info fields with no constructors or accessors, so only reflection, as a JSON
 * mapper uses it, can fill or read them.
 */
package com.telravik.shop.wxapi.po;

import java.util.List;

/**
 * 微信 sns/userinfo 返回的用户信息；整体转成 JSON 作为 auth_data 提交给服务端
 */
public class WechatLoginPo {

    private String openid;
    private String nickname;
    private int sex;
    private String province;
    private String city;
    private String country;
    private String headimgurl;
    private List<String> privilege;
    private String unionid;
}
