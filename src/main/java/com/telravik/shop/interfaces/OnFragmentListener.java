/*
 * Callback carrying an integer message code and an untyped result object.
 */
package com.telravik.shop.interfaces;

/**
 * fragment 交互回调接口
 */

public interface OnFragmentListener
{
    void transferMessage(int what,Object result);
}
