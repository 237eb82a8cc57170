/*
 * Reports true only when GlobelVariable.api exists and its isWXAppInstalled check passes.
 */
package com.telravik.shop.utility;

import com.telravik.shop.constant.GlobelVariable;

public class MainUtils {

    public static boolean hasWX() {
        if (GlobelVariable.api != null && GlobelVariable.api.isWXAppInstalled()) {
            return true;
        }
        return false;
    }

}
