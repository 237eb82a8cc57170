/*
 * Holds the user returned by the "myself" server request. The ServerModel annotation describes a
 * GET that inserts the query text and ConstantConfig.BASE_QUERY into its action.
 */
package com.telravik.shop.rpc;

import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;
import com.telravik.shop.rpc.bean.HomeUserBean;

@ServerModel(
        baseUrl = "https://api.shop.example/",
        load = @ServerRequest(
                action = "interface?action=myself&{query}&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}",
                method = ServerRequest.RequestMethod.Get,
                name = "myself"
        )
)
public class HomeUserModel extends BaseModel {
    /**
     * Gson fills this from the JSON key "user" by default.
     */
    private HomeUserBean user;

    public HomeUserBean getUser() {
        return user;
    }

    public void setUser(HomeUserBean user) {
        this.user = user;
    }
}
