/*
 * Wraps a status code, a message and one UserBean, using plain getters and setters with no logic.
 * UserBean keeps all twenty-three of its values as strings, including counters and money amounts.
 * Any arithmetic or comparison is therefore left to callers, who must parse the values and handle
 * null themselves.
 */
package com.telravik.shop.bean;

public class PersonInfoBean {

    /**
     * A primitive int, so a missing code reads as 0.
     */
    private int code;
    private String msg;
    /**
     * Null until set, so getUser() returns null rather than an empty UserBean.
     */
    private UserBean user;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * A static nested class, so it can be built on its own without an outer PersonInfoBean.
     */
    public static class UserBean {

        private String id;
        private String img_b;
        private String nickname;
        private String name;
        private String subscribe;
        private String sex;
        private String addtime;
        private String membership;
        /**
         * Kept as text, so a value such as "12.50" comes back exactly as stored. Turning it into a
         * number, for example with new BigDecimal("12.50"), is the caller's job.
         */
        private String user_money;
        /**
         * A String here, while LiveJoinBean.DataBean declares its user_jifen as an int, so values
         * moved between the two need converting.
         */
        private String user_jifen;
        private String user_quan;
        private String user_lgq;
        private String birthday;
        /**
         * A raw string with no boolean mapping; callers compare the text themselves.
         */
        private String is_signed;
        private String sign_msg;
        private String level_name;
        /**
         * A separate string from level_name; neither is derived from the other here.
         */
        private String level_name_2;
        private String tel;
        /**
         * These five counters are strings too. Integer.parseInt throws NumberFormatException on
         * null or empty text, so a caller that parses them must check for that first.
         */
        private String order_num ;
        private String noship_num ;
        private String norecv_num ;
        private String nocomment_num ;
        private String nopay_num ;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImg_b() {
            return img_b;
        }

        public void setImg_b(String img_b) {
            this.img_b = img_b;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSubscribe() {
            return subscribe;
        }

        public void setSubscribe(String subscribe) {
            this.subscribe = subscribe;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getMembership() {
            return membership;
        }

        public void setMembership(String membership) {
            this.membership = membership;
        }

        public String getUser_money() {
            return user_money;
        }

        public void setUser_money(String user_money) {
            this.user_money = user_money;
        }

        public String getUser_jifen() {
            return user_jifen;
        }

        public void setUser_jifen(String user_jifen) {
            this.user_jifen = user_jifen;
        }

        public String getUser_quan() {
            return user_quan;
        }

        public void setUser_quan(String user_quan) {
            this.user_quan = user_quan;
        }

        public String getUser_lgq() {
            return user_lgq;
        }

        public void setUser_lgq(String user_lgq) {
            this.user_lgq = user_lgq;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getIs_signed() {
            return is_signed;
        }

        public void setIs_signed(String is_signed) {
            this.is_signed = is_signed;
        }

        public String getSign_msg() {
            return sign_msg;
        }

        public void setSign_msg(String sign_msg) {
            this.sign_msg = sign_msg;
        }

        public String getLevel_name() {
            return level_name;
        }

        public void setLevel_name(String level_name) {
            this.level_name = level_name;
        }

        public String getLevel_name_2() {
            return level_name_2;
        }

        public void setLevel_name_2(String level_name_2) {
            this.level_name_2 = level_name_2;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        /**
         * Returns the raw text, or null when it was never set; "3" stays the string "3", not the
         * int 3.
         */
        public String getOrder_num() {
            return order_num;
        }

        public void setOrder_num(String order_num) {
            this.order_num = order_num;
        }

        public String getNoship_num() {
            return noship_num;
        }

        public void setNoship_num(String noship_num) {
            this.noship_num = noship_num;
        }

        public String getNorecv_num() {
            return norecv_num;
        }

        public void setNorecv_num(String norecv_num) {
            this.norecv_num = norecv_num;
        }

        public String getNocomment_num() {
            return nocomment_num;
        }

        public void setNocomment_num(String nocomment_num) {
            this.nocomment_num = nocomment_num;
        }

        public String getNopay_num() {
            return nopay_num;
        }

        /**
         * Stores any text, including null or non-numeric values, with no check.
         */
        public void setNopay_num(String nopay_num) {
            this.nopay_num = nopay_num;
        }
    }
}
