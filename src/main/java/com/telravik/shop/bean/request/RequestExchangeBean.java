/*
 * Builds the form parameters for a coupon exchange. Callers set uid, ticket and amount, then
 * getNameValuePair turns them into name/value pairs in that fixed order.
 */
package com.telravik.shop.bean.request;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * 灵券兑换请求：uid、ticket、amount
 */
public class RequestExchangeBean extends BaseRequestBean {

    private String uid;
    private String ticket;
    private String amount;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    @Override
    public List<NameValuePair> getNameValuePair() {
        // Each call builds a new list. An unset field is still added as a pair with a null value
        // rather than skipped, so with only uid set the list still has three entries.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("uid", uid));
        nameValuePairs.add(new BasicNameValuePair("ticket", ticket));
        nameValuePairs.add(new BasicNameValuePair("amount", amount));
        return nameValuePairs;
    }
}
