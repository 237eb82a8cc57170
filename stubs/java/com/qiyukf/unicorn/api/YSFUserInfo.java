// Stand-in for the Qiyu (Unicorn) customer-service SDK (not served by any registry): the visitor's identity.
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
    public String data;
}
