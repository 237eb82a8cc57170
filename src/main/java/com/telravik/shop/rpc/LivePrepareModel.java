/*
 * Holds the live-user data returned by the livePrepare GET request. The annotation builds the
 * request URL from the current user's uid and the shared base query. The three fields receive the
 * response's live_id, user and category values through plain getters and setters.
 */
package com.telravik.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;
import com.telravik.shop.rpc.bean.UserLoginBean_;
import com.telravik.shop.rpc.bean.item.LiveCategoryItemsBean;

import java.util.List;

// 直播用户信息
@UseModel
@ServerModel(baseUrl = "https://api.shop.example/", load = @ServerRequest(action = "interface?action=liveUser&uid={com.telravik.shop.GlobalConfig.user.getUid()}&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get, name = "livePrepare"))
public class LivePrepareModel extends BaseModel {
    /**
     * Filled from the JSON key of the same name, so the field name must match the response key
     * exactly.
     */
    private String live_id;

    private com.telravik.shop.rpc.bean.UserLoginBean_ user;

    /**
     * Stays null, not empty, when the response carries no category key.
     */
    private List<LiveCategoryItemsBean> category;

    public String getLive_id() {
        return this.live_id;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public com.telravik.shop.rpc.bean.UserLoginBean_ getUser() {
        return this.user;
    }

    public void setUser(com.telravik.shop.rpc.bean.UserLoginBean_ user) {
        this.user = user;
    }

    public List<LiveCategoryItemsBean> getCategory() {
        return this.category;
    }

    public void setCategory(List<LiveCategoryItemsBean> category) {
        this.category = category;
    }
}
