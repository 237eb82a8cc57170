/*
 * Data holder that Gson fills from an IULN command object. On receiving it, the dispatch handler
 * saves a disconnect notice, clears the stored id6d and talk id, and forwards it.
 */
package com.telravik.shop.kf53.response;

public class ResponseIULN {
    /**
     * cmd : IULN
     */

    private String cmd;
    private String id6d;
    private String guest_id;

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getGuest_id() {
        return guest_id;
    }

    public void setGuest_id(String guest_id) {
        this.guest_id = guest_id;
    }

    public String getId6d() {
        return id6d;
    }

    public void setId6d(String id6d) {
        this.id6d = id6d;
    }

}
