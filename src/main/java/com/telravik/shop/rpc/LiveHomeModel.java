/*
 * Holds the live home data as one LiveHomeBean with plain accessors. Its annotations mark it for
 * local use and for loading through a GET request named liveHome, which calls the liveIndex
 * action.
 */
package com.telravik.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;
import com.telravik.shop.rpc.bean.LiveHomeBean;

@UseModel
@ServerModel(
        baseUrl = "https://api.shop.example/",
        load = @ServerRequest(
                action = "interface?action=liveIndex&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}",
                method = ServerRequest.RequestMethod.Get,
                name = "liveHome"
        )
)
public class LiveHomeModel extends BaseModel {
    /**
     * When an instance is loaded through LiveHomeModel_, Gson fills this from the JSON key home,
     * because no naming policy is set.
     */
    private LiveHomeBean home;


    public LiveHomeBean getHome() {
        return home;
    }

    public void setHome(LiveHomeBean home) {
        this.home = home;
    }
}
