/*
 * View contract for user screens: showing a fragment by type, requesting a code, logging in by
 * password or code, resetting a password, binding a phone, and setThridLoginVisible.
 */
package com.telravik.shop.fragment.user;

public interface BaseUserView {

    void showFragment(int type);

    void getCodeAction(String tel);


    void loginWithPassword( String phone,String password);
    void loginWithCode( String phone,String password);

    void resetPassword(String phone,String verifyCode,String password);

    void bindPhone(String tel, String code);

    void setThridLoginVisible(boolean isVisible);
}
