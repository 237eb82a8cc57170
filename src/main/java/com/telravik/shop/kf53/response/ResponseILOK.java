/*
 * Data holder that Gson fills from an ILOK command object. The dispatch handler reads id6d, talkid
 * and the guest id from it to update stored session values, then forwards it.
 */
package com.telravik.shop.kf53.response;

public class ResponseILOK {
    /**
     * cmd : ILOK
     */

    private String cmd;
    private String id6d;
    private String talkid;
    /**
     * Gson matches fields by name, so the JSON key must be guest_Id even though the accessors are
     * named getGuestId and setGuestId.
     */
    private String guest_Id;
    private String workerid;
    private String kfname;

    public String getId6d() {
        return id6d;
    }

    public void setId6d(String id6d) {
        this.id6d = id6d;
    }

    public String getTalkid() {
        return talkid;
    }

    public void setTalkid(String talkid) {
        this.talkid = talkid;
    }

    public String getGuestId() {
        return guest_Id;
    }

    public void setGuestId(String guestId) {
        this.guest_Id = guestId;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getKfname() {
        return kfname;
    }

    public void setKfname(String kfname) {
        this.kfname = kfname;
    }

    public String getWorkerid() {
        return workerid;
    }

    public void setWorkerid(String workerid) {
        this.workerid = workerid;
    }

}
