/*
 * Holds the fields sent for a phone-number login and the fields read back from the answer;
 * UserLoginModel_ extends it with the network and JSON code.
 */
package com.telravik.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;
import com.telravik.base.utils.DeviceIDUtils;
import com.telravik.shop.OGGWApplication_;
import com.telravik.shop.rpc.bean.UserLoginBean_;

/**
 * The put request named login matches the orderBy "login" that UserLoginModel_ checks, and its
 * fields list is the default set that class posts.
 */
@UseModel
@ServerModel(baseUrl = "https://api.shop.example/", put = {@ServerRequest(method = ServerRequest.RequestMethod.Post, action = "interface?action=loginTel&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}", type = ServerRequest.RequestType.Form, name = "login", fields = { "tel", "password", "DeviceID" }, model = "this"), })
public class UserLoginModel extends BaseModel {


    // Filled from the device UUID helper whenever an instance is constructed, including the
    // instances Gson creates.
    String DeviceID =  DeviceIDUtils.getDeviceUuid(OGGWApplication_.getInstance());
    String password;
    String tel;

    // Not in the posted field list; it is filled only from the login answer.
    UserLoginBean_ user;

    String authuser;

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDeviceID() {
        return DeviceID;
    }

    public void setDeviceID(String deviceID) {
        DeviceID = deviceID;
    }

    public UserLoginBean_ getUser() {
        return user;
    }

    public void setUser(UserLoginBean_ user) {
        this.user = user;
    }

    public String getAuthuser() {
        return authuser;
    }

    public void setAuthuser(String authuser) {
        this.authuser = authuser;
    }
}
