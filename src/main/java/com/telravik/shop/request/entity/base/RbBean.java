package com.telravik.shop.request.entity.base;

import com.google.gson.Gson;
import com.telravik.shop.request.interfaces.IRespondParse;

/**
 * 接口返回基类：code 为 1 表示成功，msg 为提示信息
 */
public class RbBean<T> implements IRespondParse<T> {
    public int code;
    public String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return code == 1;
    }

    /**
     * Parses the body into clazz; null when it is not JSON of that shape.
     */
    @Override
    public <C> C parse(Class<C> clazz, String extra) {
        try {
            return new Gson().fromJson(extra, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
