/*
 * Data holder that Gson fills from an ISWH command object. The dispatch handler stores its id6d as
 * the current id6d, so later history rows carry the new value, then forwards it.
 */
package com.telravik.shop.kf53.response;

public class ResponseISWH {
    /**
     * cmd : ISWH
     */
    private String id6d;
    private String kfname;
    private String cmd;
    private String talkid;

    public String getId6d() {
        return id6d;
    }

    public void setId6d(String id6d) {
        this.id6d = id6d;
    }

    public String getKfname() {
        return kfname;
    }

    public void setKfname(String kfname) {
        this.kfname = kfname;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getTalkid() {
        return talkid;
    }

    public void setTalkid(String talkid) {
        this.talkid = talkid;
    }

}
