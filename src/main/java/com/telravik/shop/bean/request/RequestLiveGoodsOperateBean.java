/*
 * Builds the form pairs that set the goods list of a live session. uid and live_id are added when
 * not empty, followed by one pair for each goods id. Empty ids are skipped, and no goods pairs are
 * added when CollectionUtils reports the list as empty. getNameValuePair(int) chooses the key for
 * the goods pairs: mode 1 gives goods_id[] and any other mode gives goods_id. The override with no
 * arguments always uses goods_id.
 */
package com.telravik.shop.bean.request;

import com.ixririx.libs.utils.CollectionUtils;
import com.ixririx.libs.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 设置直播商品列表
 */
@Deprecated
public class RequestLiveGoodsOperateBean extends BaseRequestBean {

    /**
     * 所有者uid---即:当前直播用户
     */
    private String uid;
    /**
     * 直播id
     */
    private String live_id;
    /**
     * 推荐的商品Id列表
     */
    private List<String> goods_id;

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

    public List<String> getGoods_id() {
        return goods_id;
    }

    /**
     * The list is stored as given, so later changes by the caller appear in the next
     * getNameValuePair call.
     */
    public void setGoods_id(List<String> goods_id) {
        this.goods_id = goods_id;
    }

    /**
     * mode 为 1 时商品id以 "goods_id[]" 数组形式提交
     */
    public List<NameValuePair> getNameValuePair(int mode) {

        List<NameValuePair> nameValuePairs = new ArrayList<>();


        if( !StringUtils.isEmpty(uid) ) {
            nameValuePairs.add(new BasicNameValuePair("uid", uid));
        }

        if( !StringUtils.isEmpty(live_id) ) {
            nameValuePairs.add(new BasicNameValuePair("live_id", live_id));
        }
        if (!CollectionUtils.isEmpty(goods_id)) {
            // For example, ids 12, an empty string and 7 with mode 1 give goods_id[]=12 and
            // goods_id[]=7. With mode 0 they give the same values under goods_id.
            for(String good_id : goods_id) {
                if( StringUtils.isEmpty(good_id) ) continue ;
                if( mode == 1 ) {
                    nameValuePairs.add(new BasicNameValuePair("goods_id[]", good_id));
                } else {
                    nameValuePairs.add(new BasicNameValuePair("goods_id", good_id));
                }
            }
        }

        return nameValuePairs;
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
        if (!CollectionUtils.isEmpty(goods_id)) {
            for(String good_id : goods_id) {
                if( StringUtils.isEmpty(good_id) ) continue ;
                nameValuePairs.add(new BasicNameValuePair("goods_id", good_id));
            }
        }

        return nameValuePairs;
    }
}
