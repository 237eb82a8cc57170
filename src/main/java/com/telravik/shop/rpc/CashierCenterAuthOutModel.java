/*
 * Declares a model with no fields of its own whose server load is a GET request named
 * cashier_auth_out, built from the caller's query, the app version, the device type and a shared
 * base query.
 */
package com.telravik.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

@ServerModel(baseUrl = "https://api.shop.example/",
        load = @ServerRequest(action = "ylmgpoints/destroyToken?{query}&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get, name = "cashier_auth_out"))
@UseModel
public class CashierCenterAuthOutModel extends BaseModel {
}
