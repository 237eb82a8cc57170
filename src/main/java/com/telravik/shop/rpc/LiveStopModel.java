/*
 * Holds the uid and live_id sent when a live session stops, plus the LiveStopBean reply; its
 * annotations describe a form POST of only those two fields.
 */
package com.telravik.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;
import com.telravik.shop.rpc.bean.LiveStopBean;

@UseModel
@ServerModel(
    baseUrl = "https://api.mall.example/",
    put = @ServerRequest(
        action = "interface?action=livestop&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}",
        method = ServerRequest.RequestMethod.Post,
        name = "liveStop",
        type = ServerRequest.RequestType.Form,
        model="this",
        fields = {"uid","live_id"}
    )
)
public class LiveStopModel extends BaseModel{
    	// Package-private so LiveStopModel_ in the same package reads and writes these fields
    	// directly.
    	String uid;
    	String live_id;
        // Not among the posted fields; it holds only the reply.
        private LiveStopBean data;
    
        public LiveStopBean getData() {
            return data;
        }
    
       public void setData(LiveStopBean data) {
            this.data = data;
       }
}
