/*
 * Data holder that Gson fills from an IWAIT command object. The dispatch handler saves a queue
 * notice when it arrives and then forwards it.
 */
package com.telravik.shop.kf53.response;

public class ResponseIWAIT {
    /**
     * cmd : IWAIT
     */
    private String cmd;

    private String guestid;

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getGuestid() {
        return guestid;
    }

    public void setGuestid(String guestid) {
        this.guestid = guestid;
    }
}
