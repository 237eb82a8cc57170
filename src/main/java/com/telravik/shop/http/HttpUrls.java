/*
 * Endpoint URLs formed once at class load by appending paths to GlobelVariable.App_url, so later
 * changes to App_url do not update them.
 */
package com.telravik.shop.http;

import com.telravik.shop.constant.GlobelVariable;

public class HttpUrls {
    public static String update_html = GlobelVariable.App_url + "update";
    public static String get_category_info_list = GlobelVariable.App_url + "category";
    public static String get_category_info_listo = GlobelVariable.App_url + "zerocategory";
    public static String get_user_info = GlobelVariable.App_url + "userinfo";
}
