/*
 * Holds the code URL that the server returns for a user; its annotations describe a GET load named
 * user_code that puts the caller's query into the request path.
 */
package com.telravik.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@UseModel
@ServerModel(
    baseUrl = "https://api.mall.example/",
    load = @ServerRequest(
        action = "interface?action=createSpreadAppByQrcode&{query}&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}",
        method = ServerRequest.RequestMethod.Get,
        name = "user_code"
    )
)
public class MainUserCodeModel extends BaseModel{
    /**
     * Read from the reply's "codeUrl" field, given Gson's default naming.
     */
    private String codeUrl;

    public String getCodeUrl() {
        return codeUrl;
    }

    public void setCodeUrl(String codeUrl) {
        this.codeUrl = codeUrl;
    }
}
