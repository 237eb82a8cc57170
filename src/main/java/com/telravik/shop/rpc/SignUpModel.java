/*
 * Holds the phone number, password and auth type that the account endpoints receive as form
 * fields, plus the data bean that a reply fills in. The annotation maps eight request names to
 * POST URLs. SignUpModel_ picks one of them by name, fills its {query} slot, posts the listed
 * fields from this object and copies the JSON reply back onto it.
 */
package com.telravik.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;
import com.telravik.shop.rpc.bean.SignUpBean;

/**
 * Each name is the action string that SignUpModel_.getRequest matches, and each fields list is the
 * form set it posts when the caller passes blank fields. Only login has no {query} slot; its fixed
 * 1=1 stands where the query text would go, so login ignores the caller's query.
 */
@UseModel
@ServerModel(baseUrl = "https://api.mall.example/",
        put = {
                //bindMobile
                @ServerRequest(action = "account/bindMobile?{query}&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}",
                        method = ServerRequest.RequestMethod.Post,
                        fields = {"tel","password","auth_type"},
                        type = ServerRequest.RequestType.Form,model = "this",name = "bindMobile"),
                //bindPhone
                @ServerRequest(action = "account/bind?{query}&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}",
                        method = ServerRequest.RequestMethod.Post,
                        fields = {"tel","auth_type"},
                        type = ServerRequest.RequestType.Form,model = "this",name = "bindPhone"),
                //bindAccount
                @ServerRequest(action = "account/bindAccount?{query}&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}",
                        method = ServerRequest.RequestMethod.Post,
                        fields = {"tel","password","auth_type"},
                        type = ServerRequest.RequestType.Form,model = "this",name = "bindAccount"),
                //signup
                @ServerRequest(action = "account/signup?code={query}&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}",
                        method = ServerRequest.RequestMethod.Post,
                        fields = {"tel","password"},
                        type = ServerRequest.RequestType.Form,model = "this",name = "signUp"),
                //signupWithAuth
                @ServerRequest(action = "account/signup?{query}&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}",
                        method = ServerRequest.RequestMethod.Post,
                        fields = {"tel","password","auth_type"},
                        type = ServerRequest.RequestType.Form,model = "this",name = "signUpWithAuth"),
                //oauthLogin
                @ServerRequest(action = "account/oauthLogin?auth_data={query}&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}",
                        method = ServerRequest.RequestMethod.Post,
                        fields = {"auth_type"},
                        type = ServerRequest.RequestType.Form,model = "this",name = "oauthLogin"),
                //login
                @ServerRequest(action = "account/signin?1=1&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}",
                        method = ServerRequest.RequestMethod.Post,
                        fields = {"tel","password"},
                        type = ServerRequest.RequestType.Form,model = "this",name = "login"),
                //loginWithCode
                @ServerRequest(action = "account/login?code={query}&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}",
                        method = ServerRequest.RequestMethod.Post,
                        fields = {"tel"},
                        type = ServerRequest.RequestType.Form,model = "this",name = "loginWithCode"),
        })
public class SignUpModel extends BaseModel {
    // These are package-private so SignUpModel_ can read and write them directly. Their names are
    // also the form keys and the JSON keys, because Gson works on field names.
    String tel;
    String password;
    String auth_type;
    // No request's fields list names this, so the default lists never post it. Reading a reply
    // applies no list, so it is filled from a data key. SignUpModel_'s writeObject does not write
    // it.
    private SignUpBean data;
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

    // SignUpModel_ adds getAuthType and setAuthType over this same field, so both pairs see one
    // value.
    public String getAuth_type() {
        return auth_type;
    }

    public void setAuth_type(String auth_type) {
        this.auth_type = auth_type;
    }

    public SignUpBean getData() {
        return data;
    }

    public void setData(SignUpBean data) {
        this.data = data;
    }

}
