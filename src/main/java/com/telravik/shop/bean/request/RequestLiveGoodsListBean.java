/*
 * Holds uid, live_id and user_role for a recommended-goods list request and turns them into form
 * pairs. Any value that StringUtils.isEmpty reports as empty is skipped.
 */
package com.telravik.shop.bean.request;

import com.ixririx.libs.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 展示推荐商品列表
 */
@Deprecated
public class RequestLiveGoodsListBean extends BaseRequestBean {


    /**
     * uid : 用户的uid
     * live_id : 课堂的live_id
     * user_role : 0\1(参与者0/1创建者)
     */
    private String uid;
    private String live_id;
    private String user_role;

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

    public String getUser_role() {
        return user_role;
    }

    public void setUser_role(String user_role) {
        this.user_role = user_role;
    }


    /**
     * Each key matches its field name, and pairs come out in the order uid, live_id, user_role.
     * For example, with only live_id set the result is a single live_id pair.
     */
    @Override
    public List<NameValuePair> getNameValuePair() {
        List<NameValuePair> nameValuePairs = new ArrayList<>();

        if (!StringUtils.isEmpty(uid)) {
            nameValuePairs.add(new BasicNameValuePair("uid", uid));
        }
        if (!StringUtils.isEmpty(live_id)) {
            nameValuePairs.add(new BasicNameValuePair("live_id", live_id));
        }
        if (!StringUtils.isEmpty(user_role)) {
            nameValuePairs.add(new BasicNameValuePair("user_role", user_role));
        }

        // An empty list, not null, is returned when nothing is set.
        return nameValuePairs;
    }

}
