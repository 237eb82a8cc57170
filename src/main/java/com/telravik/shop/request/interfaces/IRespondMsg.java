/*
 * Callback contract: doRequest takes a TAG id and optional, possibly null arguments;
 * onRequestSuccess and onRequestFail each receive an RbEntity.
 */
package com.telravik.shop.request.interfaces;

import android.support.annotation.Nullable;

import com.telravik.shop.request.entity.base.RbEntity;

public interface IRespondMsg {

    void doRequest(int tag, @Nullable Object... objs);

    void onRequestSuccess(RbEntity entity);

    void onRequestFail(RbEntity entity);

}
