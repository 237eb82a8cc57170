/*
 * Base for request beans that turn their fields into form name-value pairs.
 */
package com.telravik.shop.bean.request;

import java.util.List;

import org.apache.http.NameValuePair;

public abstract class BaseRequestBean {

    public abstract List<NameValuePair> getNameValuePair();

}
