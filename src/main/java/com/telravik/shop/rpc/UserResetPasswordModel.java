/*
 * Holds the fields of a password reset request that the server model annotation declares as a POST
 * form; type is declared only here, and the other fields mirror UserLoginModel.
 */
package com.telravik.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;
import com.telravik.base.utils.DeviceIDUtils;
import com.telravik.shop.OGGWApplication_;

@UseModel
@ServerModel(baseUrl = "https://api.shop.example/", put = {@ServerRequest(method = ServerRequest.RequestMethod.Post, action = "interface?action=resetPwd&code={query}&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}", type = ServerRequest.RequestType.Form, name = "reset", fields = { "tel", "password", "DeviceID","code","type" }, model = "this"), })
public class UserResetPasswordModel extends BaseModel {


    // Set from the device UUID helper each time an instance is constructed.
    String DeviceID =  DeviceIDUtils.getDeviceUuid(OGGWApplication_.getInstance());
    String password;
    String tel;
    String type;
}
