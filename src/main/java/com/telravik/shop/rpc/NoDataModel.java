/*
 * Declares the server calls for requests whose replies carry no model data, along with the fields
 * that two posting requests send. The ServerModel annotation lists named GET calls under load and
 * named form POST calls under put, each with a path relative to baseUrl. In each path, {query}
 * marks where the caller's text goes, and the other braces hold Java expressions such as
 * ConstantConfig.BASE_QUERY or the current user's uid and ticket from GlobalConfig. The class
 * itself only holds the posted fields, with accessors for two of them.
 */
package com.telravik.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

/**
 * smscode, register and find differ only in smstype, and smscode also sends opertype; these put
 * query in as the mobile value, while bind, remind and receipt insert it as raw key=value text
 * after an ampersand. remind and orderRemind share one action, as do receipt and orderReceipt, but
 * only the order-prefixed entries add uid and ticket read from GlobalConfig.user. liveOut adds uid
 * without a ticket. In put, reset sends a code in the URL and posts tel and password as a form,
 * and favJds posts uid, jdsid, flag and ticket; each of the six fields declared below appears in
 * one of these two lists.
 */
@ServerModel(
        baseUrl = "https://api.yunlianmeigou.com/",
        load = {
                @ServerRequest(
                        name = "smscode",
                        action = "interface?action=getsms&smstype=bind&opertype=bindmobile&mobile={query}&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}",
                        method = ServerRequest.RequestMethod.Get),
                @ServerRequest(
                        name = "register",
                        action = "interface?action=getsms&smstype=register&mobile={query}&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}",
                        method = ServerRequest.RequestMethod.Get),
                @ServerRequest(
                        name = "find",
                        action = "interface?action=getsms&smstype=find&mobile={query}&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}",
                        method = ServerRequest.RequestMethod.Get),
                @ServerRequest(
                        name = "bind",
                        action = "interface?action=bindMobileNo&{query}&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}",
                        method = ServerRequest.RequestMethod.Get),
                @ServerRequest(
                        name = "remind",
                        action = "interface?action=orderRemind&{query}&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}",
                        method = ServerRequest.RequestMethod.Get),
                @ServerRequest(
                        name = "receipt",
                        action = "interface?action=orderReceipt&{query}&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}",
                        method = ServerRequest.RequestMethod.Get),
                @ServerRequest(
                        name = "ylhOut",
                        action = "interface?action=ylhOut&uid={query}&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}",
                        method = ServerRequest.RequestMethod.Get),
                //检测用户是否存在
                @ServerRequest(
                        name = "checkMobile",
                        action = "account/checkMobile?tel={query}&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}",
                        method = ServerRequest.RequestMethod.Get),
                @ServerRequest(
                        name = "verifySmsCode",
                        action = "verify/smsCode?mobile={query}&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}",
                        method = ServerRequest.RequestMethod.Get),
                //删除订单
                @ServerRequest(
                        name = "orderDelete",
                        action = "interface?action=orderdel&{query}&uid={com.telravik.shop.GlobalConfig.user.getUid()}&ticket={com.telravik.shop.GlobalConfig.user.getTicket()}&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}",
                        method = ServerRequest.RequestMethod.Get),
                //提醒发货
                @ServerRequest(
                        name = "orderRemind",
                        action = "interface?action=orderRemind&{query}&uid={com.telravik.shop.GlobalConfig.user.getUid()}&ticket={com.telravik.shop.GlobalConfig.user.getTicket()}&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}",
                        method = ServerRequest.RequestMethod.Get),
                //确认收货
                @ServerRequest(
                        name = "orderReceipt",
                        action = "interface?action=orderReceipt&{query}&uid={com.telravik.shop.GlobalConfig.user.getUid()}&ticket={com.telravik.shop.GlobalConfig.user.getTicket()}&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}",
                        method = ServerRequest.RequestMethod.Get),
                //退出直播
                @ServerRequest(
                        name = "liveOut",
                        action = "interface?action=livequit&{query}&uid={com.telravik.shop.GlobalConfig.user.getUid()}&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}",
                        method = ServerRequest.RequestMethod.Get)
        },
        put = {
                @ServerRequest(
                        name = "reset",
                        action = "account/resetPassword?code={query}&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}",
                        fields = {"tel", "password"},
                        method = ServerRequest.RequestMethod.Post,
                        model = "this",
                        type = ServerRequest.RequestType.Form

                ), @ServerRequest(
                        name = "favJds",
                        action = "jds/favjds?1=1&appver=1.6.16&devicetype=android{com.telravik.shop.ConstantConfig.BASE_QUERY}",
                        fields = {"uid", "jdsid", "flag", "ticket"},
                        method = ServerRequest.RequestMethod.Post,
                        model = "this",
                        type = ServerRequest.RequestType.Form

                           ),

        }


)
@UseModel
public class NoDataModel extends BaseModel {
    // Posted by the reset request together with password.
    String tel; //手机号
    String password;
    // uid, ticket, jdsid and flag are posted by favJds; they have no accessors here, so only code
    // in package com.telravik.shop.rpc can read or set them directly.
    String uid;
    String ticket;
    String jdsid;
    // As an int, flag defaults to 0, so an unset flag still holds a value, unlike the String
    // fields, which stay null.
    int flag;

    public String getTel() {
        return tel;
    }

    // Stores the value as given, null included, with no check on its format.
    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getPassword() {
        return password;
    }

    // Stores the value as given, null included; it is one of the two fields that the reset form
    // posts.
    public void setPassword(String password) {
        this.password = password;
    }
}
