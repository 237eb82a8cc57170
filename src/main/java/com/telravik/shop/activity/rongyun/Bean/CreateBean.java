/*
 * Plain data holder for one created record: sender and receiver ids, receiver type, subject, total
 * and remaining amount and count, status and two timestamps. Each field sits behind a getter and
 * setter with no checks and no derived state.
 */
package com.telravik.shop.activity.rongyun.Bean;

public class CreateBean {

    private String id;
    private String type;
    private String send_id;
    private String recieve_id;
    private String recieve_type;
    private String subject;
    /**
     * Amounts and counts are kept as strings, so any parsing or arithmetic on them is left to
     * callers, and a value that was never set stays null.
     */
    private String total_amount;
    private String total_number;
    private String left_amount;
    private String left_number;
    /**
     * Timestamps and status are ints: when never set they read 0, and they cannot hold values
     * above 2147483647.
     */
    private int update_ts;
    private int status;
    private int create_ts;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getSend_id() {
        return send_id;
    }

    public void setSend_id(String send_id) {
        this.send_id = send_id;
    }

    public String getRecieve_id() {
        return recieve_id;
    }

    public void setRecieve_id(String recieve_id) {
        this.recieve_id = recieve_id;
    }

    public String getLeft_number() {
        return left_number;
    }

    public void setLeft_number(String left_number) {
        this.left_number = left_number;
    }

    /**
     * Returns 0 when no status was set; nothing in this class gives particular values a meaning.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRecieve_type() {
        return recieve_type;
    }

    public void setRecieve_type(String recieve_type) {
        this.recieve_type = recieve_type;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getLeft_amount() {
        return left_amount;
    }

    public void setLeft_amount(String left_amount) {
        this.left_amount = left_amount;
    }

    public int getUpdate_ts() {
        return update_ts;
    }

    public void setUpdate_ts(int update_ts) {
        this.update_ts = update_ts;
    }

    public String getTotal_number() {
        return total_number;
    }

    public void setTotal_number(String total_number) {
        this.total_number = total_number;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCreate_ts() {
        return create_ts;
    }

    public void setCreate_ts(int create_ts) {
        this.create_ts = create_ts;
    }
}
