/*
 * Holds the values for a tipping payment request in a live room and turns them into form pairs.
 * uid, live_id, gift_id, quantity and payments are each added under a key of the same name, in
 * that order. Each is added only when StringUtils.isEmpty does not report it as empty.
 */
package com.telravik.shop.bean.request;

import com.ixririx.libs.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 支付接口
 */
@Deprecated
public class RequestPayBean extends BaseRequestBean {

    /**
     * 打赏用户的uid
     */
    private String uid;
    /**
     * 直播间免费
     */
    private String live_id;
    /**
     * 直播间礼物 打赏
     */
    private String gift_id;
    /**
     * 对应的 礼物数量 / 时间数量
     */
    private String quantity;
    /**
     * 打赏支付的类型  微信wx 支付宝ali
     */
    private String payments;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getLive_id() {
        return live_id;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public String getGift_id() {
        return gift_id;
    }

    public void setGift_id(String gift_id) {
        this.gift_id = gift_id;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getPayments() {
        return payments;
    }

    /**
     * The payments field comment lists wx and ali; the value is sent without any check.
     */
    public void setPayments(String payments) {
        this.payments = payments;
    }

    @Override
    public List<NameValuePair> getNameValuePair() {
        List<NameValuePair> nameValuePairs = new ArrayList<>();

        if( !StringUtils.isEmpty(uid) ) {
            nameValuePairs.add(new BasicNameValuePair("uid", uid));
        }
        if( !StringUtils.isEmpty(live_id) ) {
            nameValuePairs.add(new BasicNameValuePair("live_id", live_id));
        }
        if( !StringUtils.isEmpty(gift_id) ) {
            nameValuePairs.add(new BasicNameValuePair("gift_id", gift_id));
        }
        // quantity is sent as the raw string, so any numeric check has to happen before
        // setQuantity.
        if( !StringUtils.isEmpty(quantity) ) {
            nameValuePairs.add(new BasicNameValuePair("quantity", quantity));
        }
        if( !StringUtils.isEmpty(payments) ) {
            nameValuePairs.add(new BasicNameValuePair("payments", payments));
        }

        // If only uid and payments are set, the list holds just those two pairs, in that order.
        return nameValuePairs;
    }
}
