/*
 * Holds one goods record as eleven string fields, built from JSON through parse or from an Android
 * Parcel through CREATOR, and written back by writeToParcel. The recommend state lives only in the
 * is_recommend string: setRecommend writes it and isRecommend reads it, so the two stay in step.
 * Neither boolean field is written to or read from the Parcel, so a bean rebuilt through CREATOR
 * starts with both false.
 */
package com.telravik.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixririx.libs.utils.StringUtils;

public class LiveGoodBean implements Parcelable {

    private String goods_id;
    private String is_recommend;
    private String goods_title;
    private String goods_name;
    private String goods_des;
    /**
     * The capitalised name is used as is, so Gson reads and writes the JSON key "Price", not
     * "price".
     */
    private String Price;
    private String scPrice;
    private String wlPrice;
    private String default_img;
    private String commentCount;
    private String hpl;


    /**
     * The only is_recommend text that isRecommend counts as recommended; setRecommend(true) writes
     * this same text.
     */
    private static final String RECOMMOND = "1";

    /**
     * Public flag any caller may flip; writeToParcel skips it, so after a Parcel round trip it
     * reads false again.
     */
    public boolean isSelect = false;
    private boolean isRecommond = false;

    /**
     * Leaves every field null. CREATOR relies on it and then fills the fields from the Parcel, and
     * Gson can use it when building instances.
     */
    public LiveGoodBean() {

    }


    /**
     * The parameter price lands in the capitalised Price field; both booleans keep their defaults.
     */
    public LiveGoodBean(String goods_id, String is_recommend, String goods_title, String goods_name, String goods_des, String price, String scPrice, String wlPrice, String default_img, String commentCount, String hpl) {
        this.goods_id = goods_id;
        this.is_recommend = is_recommend;
        this.goods_title = goods_title;
        this.goods_name = goods_name;
        this.goods_des = goods_des;
        Price = price;
        this.scPrice = scPrice;
        this.wlPrice = wlPrice;
        this.default_img = default_img;
        this.commentCount = commentCount;
        this.hpl = hpl;
    }


    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getIs_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(String is_recommend) {
        this.is_recommend = is_recommend;
    }

    /**
     * Maps true to "1" and false to "0", replacing any value parsed from JSON.
     */
    public void setRecommend(boolean isRecommend) {
        this.is_recommend = isRecommend ? "1" : "0";
    }

    /**
     * True only when is_recommend passes the emptiness check and equals "1"; null, "0", "true" or
     * any other text gives false.
     */
    public boolean isRecommend() {
        if (!StringUtils.isEmpty(this.is_recommend) && RECOMMOND.equalsIgnoreCase(this.is_recommend)) {
            return true;
        } else {
            return false;
        }

    }

    public String getGoods_title() {
        return goods_title;
    }

    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_des() {
        return goods_des;
    }

    public void setGoods_des(String goods_des) {
        this.goods_des = goods_des;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getScPrice() {
        return scPrice;
    }

    public void setScPrice(String scPrice) {
        this.scPrice = scPrice;
    }

    public String getWlPrice() {
        return wlPrice;
    }

    public void setWlPrice(String wlPrice) {
        this.wlPrice = wlPrice;
    }

    public String getDefault_img() {
        return default_img;
    }

    public void setDefault_img(String default_img) {
        this.default_img = default_img;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getHpl() {
        return hpl;
    }

    public void setHpl(String hpl) {
        this.hpl = hpl;
    }


    /**
     * Gson matches JSON keys to the fields of the same name by reflection; unknown keys are
     * ignored and missing ones stay null. Malformed JSON is caught, its stack trace is printed and
     * null is returned, and a null input also yields null, so callers must check the result.
     */
    public static LiveGoodBean parse(String str) {
        Gson gson = new Gson();
        LiveGoodBean infos = null;
        try {
            infos = gson.fromJson(str, LiveGoodBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return infos;
    }


    /**
     * Zero means the Parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.goods_id);
        dest.writeString(this.is_recommend);
        dest.writeString(this.goods_title);
        dest.writeString(this.goods_name);
        dest.writeString(this.goods_des);
        dest.writeString(this.Price);
        dest.writeString(this.scPrice);
        dest.writeString(this.wlPrice);
        dest.writeString(this.default_img);
        dest.writeString(this.commentCount);
        dest.writeString(this.hpl);
    }

    /**
     * Rebuilds beans for Android's Parcelable machinery; newArray supplies typed arrays of the
     * requested size.
     */
    public static final Creator<LiveGoodBean> CREATOR = new Creator<LiveGoodBean>() {
        @Override
        public LiveGoodBean createFromParcel(Parcel source) {
            LiveGoodBean bean = new LiveGoodBean();
            bean.goods_id = source.readString();
            bean.is_recommend = source.readString();
            bean.goods_title = source.readString();
            bean.goods_name = source.readString();
            bean.goods_des = source.readString();
            bean.Price = source.readString();
            bean.scPrice = source.readString();
            bean.wlPrice = source.readString();
            bean.default_img = source.readString();
            bean.commentCount = source.readString();
            bean.hpl = source.readString();
            return bean;
        }

        @Override
        public LiveGoodBean[] newArray(int size) {
            return new LiveGoodBean[size];
        }
    };

}
