/*
 * Write-only holder for the login packet: callers fill cmd, company_id, system, token and guest_id
 * through setters, and the class has no getters.
 */
package com.telravik.shop.kf53.service;

/**
 * 连接建立后的登录包（type 1）：公司、系统、推送 token 和访客 id。
 */
public class GET {

    private String cmd;
    private String company_id;
    private String system;
    private String token;
    private String guest_id;

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setGuest_id(String guest_id) {
        this.guest_id = guest_id;
    }
}
