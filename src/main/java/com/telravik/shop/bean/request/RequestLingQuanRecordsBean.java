/*
 * Collects the query values for a coupon-records request and turns them into form pairs. Callers
 * fill the fields through setters, then call getNameValuePair. It adds uid, ticket,
 * Returnsdetailed, view_num, select_id and exchange in that order. A field is left out of the
 * request when StringUtils.isEmpty reports it as empty.
 */
package com.telravik.shop.bean.request;

import com.ixririx.libs.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 获取领券的相关记录
 */
public class RequestLingQuanRecordsBean extends BaseRequestBean{

    public static final String WEEK = "week";
    public static final String MONTH = "month";
    public static final String IS_EXCHANGE = "1";
    public static final String IS_NOT_EXCHANGE = "0";

    /**
     * 当前用户的uid
     */
    private String uid;
    /**
     * 当前用户的ticket
     */
    private String ticket;
    /**
     * 统计返券明细,按月,按日
     */
    private String Returnsdetailed;
    /**
     *  查看一个月和一周前的返券明细{1查看一个月的返券明细,2查看两个月的返券明细}
     */
    private String view_num;
    /**
     * 是否显示选中效果 { 0 未选中, 1选中}
     */
    private String select_id;
    /**
     * 是否 有 过优惠券的兑换操作{0未使用 ，2已经兑换了，1已经提现金了。}
     */
    private String exchange;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getReturnsdetailed() {
        return Returnsdetailed;
    }

    public void setReturnsdetailed(String returnsdetailed) {
        Returnsdetailed = returnsdetailed;
    }

    public String getView_num() {
        return view_num;
    }

    public void setView_num(String view_num) {
        this.view_num = view_num;
    }

    public String getSelect_id() {
        return select_id;
    }

    public void setSelect_id(String select_id) {
        this.select_id = select_id;
    }

    public String getExchange() {
        return exchange;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

    @Override
    public List<NameValuePair> getNameValuePair() {
        // A new list is built on each call, so adding to the result does not change the bean.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        if ( !StringUtils.isEmpty(uid)) {
            nameValuePairs.add(new BasicNameValuePair("uid", uid));
        }
        if ( !StringUtils.isEmpty(ticket)) {
            nameValuePairs.add(new BasicNameValuePair("ticket", ticket));
        }
        // The form key keeps the capital R, the same as the field name.
        if ( !StringUtils.isEmpty(Returnsdetailed)) {
            nameValuePairs.add(new BasicNameValuePair("Returnsdetailed", Returnsdetailed));
        }
        if ( !StringUtils.isEmpty(view_num)) {
            nameValuePairs.add(new BasicNameValuePair("view_num", view_num));
        }
        if ( !StringUtils.isEmpty(select_id)) {
            nameValuePairs.add(new BasicNameValuePair("select_id", select_id));
        }
        if ( !StringUtils.isEmpty(exchange)) {
            nameValuePairs.add(new BasicNameValuePair("exchange", exchange));
        }

        // If every field is empty, the result is an empty list, not null.
        return nameValuePairs;
    }
}
