/*
 * Gathers the values for a request that adds points to a lecturer and turns them into form pairs.
 * Setters fill the fields. getNameValuePair then adds uid, type, minutes and clicks in that order,
 * leaving out any value that StringUtils.isEmpty reports as empty.
 */
package com.telravik.shop.bean.request;

import com.ixririx.libs.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 给一个讲家增加积分
 */
@Deprecated
public class RequestLiveAddjifenBean extends BaseRequestBean {

    /**
     * These match the type codes 1 and 2 described on the type field.
     */
    public static final String GIVE_INTEGRAL = "1";
    public static final String ZAN_INTEGRAL = "2";

    /**
     * type : 送积分类型(1送积分，2点赞送积分)
     */
    private String type;
    /**
     * uid : 讲师Id
     */
    private String uid;
    /**
     * minutes : 直播进行分钟数
     */
    private String minutes;
    /**
     * clicks : 点赞数
     */
    private String clicks;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMinutes() {
        return minutes;
    }

    public void setMinutes(String minutes) {
        this.minutes = minutes;
    }

    public String getClicks() {
        return clicks;
    }

    public void setClicks(String clicks) {
        this.clicks = clicks;
    }

    @Override
    public List<NameValuePair> getNameValuePair() {
        List<NameValuePair> nameValuePairs = new ArrayList<>();

        // uid goes before type here, unlike the field order, so the pair order follows these
        // checks and not the declarations.
        if( !StringUtils.isEmpty(uid) ) {
            nameValuePairs.add(new BasicNameValuePair("uid", uid));
        }
        if( !StringUtils.isEmpty(type) ) {
            nameValuePairs.add(new BasicNameValuePair("type", type));
        }
        if( !StringUtils.isEmpty(minutes) ) {
            nameValuePairs.add(new BasicNameValuePair("minutes", minutes));
        }
        if( !StringUtils.isEmpty(clicks) ) {
            nameValuePairs.add(new BasicNameValuePair("clicks", clicks));
        }

        // With only type set to GIVE_INTEGRAL, this returns the single pair type=1.
        return nameValuePairs;
    }
}
