/*
 * A declarative GET model for the live list: the action puts {query} right after ticket=, so the
 * value given as the query is sent as the ticket, and the page is always 1. The reply's isanchor
 * lands in the field below.
 */
package com.telravik.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

/**
 * 直播列表（liveList）；isanchor 为 1 表示当前用户是主播
 */
@UseModel
@ServerModel(
        baseUrl = "https://api.livemall.example/",
        load = {
                @ServerRequest(
                        name = "livelist",
                        method = ServerRequest.RequestMethod.Get,
                        action = "liveList?ticket={query}&page=1&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}"
                )
        }
)
public class LiveListModel extends BaseModel {

    private int isanchor;

    public int getIsanchor() {
        return isanchor;
    }

    public void setIsanchor(int isanchor) {
        this.isanchor = isanchor;
    }
}
