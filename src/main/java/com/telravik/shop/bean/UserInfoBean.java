/*
 * Flat, read-only profile of one user, with the status code and message beside the profile fields
 * rather than in a nested object. Dates such as addtime, birthday and updatetime are kept as
 * unparsed Strings.
 */
package com.telravik.shop.bean;

/**
 * userinfo 的返回：某个用户的资料。sex 为 "男生"/"女生"，subscribe 为 "1"/"0"，
 * app_logined 表示对方用过 App（可以发消息，否则只能邀请）。
 */
public class UserInfoBean {

    private int code;
    private String msg;
    private String nickname;
    private String img_s;
    private String addtime;
    /**
     * A text value, so compare it with equals rather than a numeric or boolean test.
     */
    private String sex;
    private String province;
    private String city;
    /**
     * Compare with "1".equals(subscribe), so a missing value left as null reads as not subscribed
     * instead of throwing.
     */
    private String subscribe;
    /**
     * A real boolean, unlike subscribe; it defaults to false when the response leaves it out.
     */
    private boolean app_logined;
    private String birthday;
    private String affiliate_name;
    private String updatetime;
    private String app_down_url;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getNickname() {
        return nickname;
    }

    public String getImg_s() {
        return img_s;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getSex() {
        return sex;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getSubscribe() {
        return subscribe;
    }

    public boolean isApp_logined() {
        return app_logined;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getAffiliate_name() {
        return affiliate_name;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public String getApp_down_url() {
        return app_down_url;
    }
}
