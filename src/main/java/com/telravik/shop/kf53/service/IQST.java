/*
 * Holder for one outgoing visitor message. Callers set the session ids talkid and id6d, the guest
 * and company ids, the cmd and the message body. package_id is the only field with a getter, so a
 * caller can read back the packet id it stored.
 */
package com.telravik.shop.kf53.service;

/**
 * 访客发出的一条消息（文字、[IMG]图片[/IMG] 或商品）。
 */
public class IQST {

    private String talkid;
    private String cmd;
    private String guest_id;
    private String id6d;
    private String company_id;
    private String msg;
    private String package_id;

    public void setTalkid(String talkid) {
        this.talkid = talkid;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setGuest_id(String guest_id) {
        this.guest_id = guest_id;
    }

    public void setId6d(String id6d) {
        this.id6d = id6d;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getPackage_id() {
        return package_id;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }
}
