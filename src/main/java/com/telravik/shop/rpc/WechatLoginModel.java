/*
 * Data holder for the login reply: coupon count, first-login flag, authuser text and a nested user
 * bean, each with a getter and setter.
 */
package com.telravik.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;
import com.telravik.shop.rpc.bean.UserLoginBean_;

/**
 * Declares two GET requests, named wxlogin and signUp, on one base address. {query} takes the
 * caller's condition, and the braced ConstantConfig value is appended to each; WechatLoginModel_
 * builds the same two URLs.
 */
@UseModel
@ServerModel(baseUrl = "https://api.shop.example/", load = {@ServerRequest(action = "interface?action=android_wx&{query}&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get, name = "wxlogin"),
        @ServerRequest(action = "interface?action=signUp&{query}&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get, name = "signUp")})
public class WechatLoginModel extends BaseModel{
    private String couponNums;
    private String isFirstLogin;
    // Read from the reply's user key.
    private UserLoginBean_ user;

    public String getIsFirstLogin() {
        return isFirstLogin;
    }

    public void setIsFirstLogin(String isFirstLogin) {
        this.isFirstLogin = isFirstLogin;
    }

    public String getCouponNums() {
        return couponNums;
    }

    public void setCouponNums(String couponNums) {
        this.couponNums = couponNums;
    }

    public UserLoginBean_ getUser() {
        return user;
    }

    public void setUser(UserLoginBean_ user) {
        this.user = user;
    }

    private String authuser;

    public String getAuthuser() {
        return authuser;
    }

    public void setAuthuser(String authuser) {
        this.authuser = authuser;
    }
}
