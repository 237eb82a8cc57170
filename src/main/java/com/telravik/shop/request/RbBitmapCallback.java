/*
 * Adapts OkGo's bitmap callback to IRespondMsg. A decoded bitmap is stored in the shared RbEntity
 * and reported as success, while a null bitmap or an error is reported as failure with the same
 * entity.
 */
package com.telravik.shop.request;

import android.graphics.Bitmap;

import com.lzy.okgo.callback.BitmapCallback;
import com.telravik.shop.request.entity.base.RbEntity;
import com.telravik.shop.request.interfaces.IRespondMsg;

import okhttp3.Call;
import okhttp3.Response;

public class RbBitmapCallback extends BitmapCallback {
    private RbEntity entity;
    private IRespondMsg mRespond;

    public RbBitmapCallback() {
    }

    public RbBitmapCallback(IRespondMsg respond, RbEntity entity) {
        this.mRespond = respond;
        this.entity = entity;
    }

    @Override
    public void onSuccess(Bitmap bitmap, Call call, Response response) {
        // A null bitmap counts as failure and leaves entity.data unchanged.
        if (bitmap != null) {
            entity.data = bitmap;
            mRespond.onRequestSuccess(entity);
        } else
            mRespond.onRequestFail(entity);
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        mRespond.onRequestFail(entity);
    }
}
