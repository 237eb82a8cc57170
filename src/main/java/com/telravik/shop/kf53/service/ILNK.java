/*
 * Write-only holder for the request that opens a session. Callers fill cmd, guest_id, kf_list,
 * company_id, style_id, token, system and u_stat_id through setters, and none of these fields has
 * a getter.
 */
package com.telravik.shop.kf53.service;

/**
 * 请求建立客服会话。
 */
public class ILNK {

    private String cmd;
    private String guest_id;
    private String kf_list;
    private String company_id;
    private String style_id;
    private String token;
    private String system;
    private String u_stat_id;

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setGuest_id(String guest_id) {
        this.guest_id = guest_id;
    }

    /**
     * kf_list is held as one String, not as a collection.
     */
    public void setKf_list(String kf_list) {
        this.kf_list = kf_list;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public void setStyle_id(String style_id) {
        this.style_id = style_id;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public void setU_stat_id(String u_stat_id) {
        this.u_stat_id = u_stat_id;
    }
}
