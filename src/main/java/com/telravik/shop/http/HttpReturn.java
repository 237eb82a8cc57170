/*
 * Callback that receives an HTTP status code and the response data object.
 */
package com.telravik.shop.http;

public interface HttpReturn {

    public abstract void onPostToGetToken(int requestHttpCode, Object httpData);
}
