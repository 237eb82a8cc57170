/*
 * Write-only holder for the acknowledgement: callers fill cmd, guest_id and package_id through
 * setters, and the class has no getters.
 */
package com.telravik.shop.kf53.service;

/**
 * 收到服务端请求包后的回执（type 2），package_id 为服务端包的 id。
 */
public class ANS {

    private String cmd;
    private String guest_id;
    private String package_id;

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setGuest_id(String guest_id) {
        this.guest_id = guest_id;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }
}
