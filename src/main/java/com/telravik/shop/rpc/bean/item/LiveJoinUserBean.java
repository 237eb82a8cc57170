package com.telravik.shop.rpc.bean.item;

import java.io.Serializable;

/**
 * A viewer who joined lately (avatar strip).
 */
public class LiveJoinUserBean implements Serializable {

    private String nickname;
    private String img_s;

    public String getNickname() {
        return nickname;
    }

    public String getImg_s() {
        return img_s;
    }
}
