/*
 * Describes the result of the liveIsZb action as an int flag and a user bean with accessors. Its
 * annotations mark it for local use and for a GET request named isZB, whose URL carries the
 * current user's uid read from GlobalConfig.
 */
package com.telravik.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;
import com.telravik.shop.rpc.bean.UserLoginBean_;

@UseModel
@ServerModel(
        baseUrl = "https://api.shop.example/",
        load = @ServerRequest(
                action = "interface?action=liveIsZb&uid="+"{com.telravik.shop.GlobalConfig.user.getUid()}"+"&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}",
                method = ServerRequest.RequestMethod.Get,
                name = "isZB"
        )
)
public class LiveIsZBModel extends BaseModel {
    /**
     * When an instance is loaded, Gson fills this from the JSON key is_zb, and it stays 0 if the
     * key is absent.
     */
    private int is_zb;
    /**
     * Gson fills this from the nested user object and leaves it null when the key is missing or
     * null.
     */
    private UserLoginBean_ user;

    public int getIs_zb() {
        return is_zb;
    }

    public void setIs_zb(int is_zb) {
        this.is_zb = is_zb;
    }

    public UserLoginBean_ getUser() {
        return user;
    }

    public void setUser(UserLoginBean_ user) {
        this.user = user;
    }
}
