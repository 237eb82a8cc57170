/*
 * Plain record of one stored chat message, saved by ChatMessageHistoryDao as a row of
 * CHAT_MESSAGE_HISTORY. The full constructor's argument order matches the table's column order,
 * and the DAO relies on that order when it reads rows.
 */
package com.telravik.shop.kf53.entity;

public class ChatMessageHistory {
    /**
     * Boxed so it can stay null before the record is saved. The DAO binds no id while it is null,
     * and after the insert it writes the new row id back here through set_id.
     */
    private Long _id;

    private String guest_id;

    private String company_id;

    private String type;

    private String msg;

    /**
     * Stored in a NOT NULL integer column, so a record whose time was never set is saved with 0.
     */
    private long time;

    /**
     * This flag and isSent are stored as 1 or 0 in NOT NULL integer columns.
     */
    private boolean isError;

    private boolean isSent;


    public ChatMessageHistory(Long _id, String guest_id, String company_id,
                              String type, String msg, long time, boolean isError,
                              boolean isSent) {
        this._id = _id;
        this.guest_id = guest_id;
        this.company_id = company_id;
        this.type = type;
        this.msg = msg;
        this.time = time;
        this.isError = isError;
        this.isSent = isSent;
    }

    public ChatMessageHistory() {
    }


    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getGuest_id() {
        return this.guest_id;
    }

    public void setGuest_id(String guest_id) {
        this.guest_id = guest_id;
    }

    public String getCompany_id() {
        return this.company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }


    public boolean getIsError() {
        return this.isError;
    }


    public void setIsError(boolean isError) {
        this.isError = isError;
    }


    public boolean getIsSent() {
        return this.isSent;
    }


    public void setIsSent(boolean isSent) {
        this.isSent = isSent;
    }


}
