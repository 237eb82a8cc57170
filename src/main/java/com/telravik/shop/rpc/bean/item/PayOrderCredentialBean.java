/*
 * Groups a string named object with two nested beans, one in wx and one in alipay, behind plain
 * getters and setters. Nothing here picks between the two or checks that either is set, so callers
 * must test each for null.
 */
package com.telravik.shop.rpc.bean.item;

import com.telravik.shop.rpc.bean.item.entity.PayOrderCredentiaALiBean;
import com.telravik.shop.rpc.bean.item.entity.PayOrderCredentiaWxBean;

public class PayOrderCredentialBean {

    private String object;
    private PayOrderCredentiaWxBean wx;
    private PayOrderCredentiaALiBean alipay;

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public PayOrderCredentiaWxBean getWx() {
        return wx;
    }

    public void setWx(PayOrderCredentiaWxBean wx) {
        this.wx = wx;
    }

    public PayOrderCredentiaALiBean getAlipay() {
        return alipay;
    }

    public void setAlipay(PayOrderCredentiaALiBean alipay) {
        this.alipay = alipay;
    }
}
