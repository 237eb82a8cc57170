/*
 * Presenter contract with a single onTimeStick callback.
 */
package com.telravik.shop.fragment.user;

public interface BaseUserPresent {
    void onTimeStick();
}
