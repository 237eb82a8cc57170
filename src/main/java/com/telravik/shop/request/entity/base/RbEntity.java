/*
 * Carries one request's outcome to the IRespondMsg callbacks: the raw reply string, the call's
 * parameters, its tag, the target class and the parsed object. TAG supplies the tag ids; url
 * supplies the endpoint strings, each built by appending an action name to GlobelVariable.App_url.
 */
package com.telravik.shop.request.entity.base;

import com.telravik.shop.constant.GlobelVariable;

public class RbEntity {
    //请求成功后返回值,统一为字符串
    public String extra;

    //请求对应的参数详解
    public int iParam = -1;
    /**
     * -1 and null are the unset defaults of the two parameter slots.
     */
    public String sParam = null;

    //对应的Tag
    public int rbTag;

    //对象的class
    public Class clz;

    //实体类
    public Object data;

    /**
     * Tag ids for rbTag and IRespondMsg.doRequest; each value is distinct. They are hex, so
     * 0x10010 follows 0x10009 and 0x1000A to 0x1000F are not taken; a new tag must avoid every
     * listed value.
     */
    public static class TAG {
        public static final int LIVE_JOIN = 0x10001;
        public static final int LIVE_QUIT = 0x10002;
        public static final int LIVE_GIFTLIST = 0x10003;
        /**
         * LIVE_GOODLIST is 0x10005 and LIVE_REFRESH_PEOPLE is 0x10004, so declaration order is not
         * value order.
         */
        public static final int LIVE_GOODLIST = 0x10005;
        public static final int LIVE_REFRESH_PEOPLE = 0x10004;
        public static final int LIVE_ZAN = 0x10006;
        public static final int LIVE_LING = 0x10007;
        public static final int LIVE_REDUCEJIFEN = 0x10008;
        public static final int LIVE_START_TXT = 0x10009;
        public static final int LIVE_CREATE = 0x10010;
        public static final int LIVE_STOP = 0x10011;
        public static final int LIVE_FOLLOW = 0x10012;
        public static final int LIVE_GOODSREC = 0x10013;
        public static final int LIVE_GOODSDEL = 0x10014;
        public static final int LIVE_GOODSADD = 0x10015;
        public static final int SEARCH_BEFORE = 0x10016;
        public static final int GET_BITMAP = 0x10017;
        public static final int LIVE_LIST = 0x10018;
    }

    /**
     * Each string is built once when this class is initialized, so a later change to
     * GlobelVariable.App_url does not reach them; none is final, so any of them can be reassigned.
     */
    public static class url {
        public static String CREATESTREAM = GlobelVariable.App_url + "createStream";
        public static String LIVESTARTTXT = GlobelVariable.App_url + "liveStarttxt";
        public static String LIVESTOP = GlobelVariable.App_url + "livestop";
        public static String LIVEJOIN = GlobelVariable.App_url + "livejoin";
        public static String LIVEQUIT = GlobelVariable.App_url + "livequit";
        public static String GIFTLIST = GlobelVariable.App_url + "liveGiftlist";
        public static String REDUCEJIFEN = GlobelVariable.App_url + "liveReducejifen";
        public static String ADDJIFEN = GlobelVariable.App_url + "liveAddjifen";
        public static String GOODSLIST = GlobelVariable.App_url + "liveGoodslist";
        public static String LIVEINFO = GlobelVariable.App_url + "liveinfo";  //主播信息
        public static String LIVEFOLLOW = GlobelVariable.App_url + "liveAttention"; //关注
        public static String LIVE_GOODSREC = GlobelVariable.App_url + "liveGoodsrec";//推荐商品
        public static String LIVE_GOODSDEL = GlobelVariable.App_url + "liveGoodsdel";//取消推荐
        public static String LIVE_GOODSADD = GlobelVariable.App_url + "liveGoodsadd";//回放添加商品
        public static String LIVE_LIST = GlobelVariable.App_url + "liveList";//直播列表
        public static String SEARCH_BEFORE = GlobelVariable.App_url + "search_before";//关键词搜索

        public static String CHECKPHONE = GlobelVariable.App_url + "checkParam";//判断手机号是否注册过
        /**
         * Ends in smstype=, so the caller must append the type value before requesting.
         */
        public static String GETSMS = GlobelVariable.App_url + "getsms&smstype=";//发送短信
        public static String LOGIN_TEL = GlobelVariable.App_url + "loginTel";//登陆
        public static String ANDROID_WX = GlobelVariable.App_url + "android_wx";//微信登陆，绑定
        public static String RESETPWD = GlobelVariable.App_url + "resetPwd";//重置密码
    }
}
