/*
 * Holds a UserLoginBean_ user record together with an authuser string, through plain getters and
 * setters that do no checks.
 */
package com.telravik.shop.rpc.bean;

/**
 * 注册后自动登录Bean
 */
public class SignUpBean {

    private UserLoginBean_ user;
    private String authuser;

    public UserLoginBean_ getUser() {
        return user;
    }

    public void setUser(UserLoginBean_ user) {
        this.user = user;
    }

    public String getAuthuser() {
        return authuser;
    }

    public void setAuthuser(String authuser) {
        this.authuser = authuser;
    }
}
