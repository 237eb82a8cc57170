/*
 * An ActiveAndroid Model holding the reply code and message shared by the request models that
 * extend it, read and written through plain accessors.
 */
package com.telravik.shop.rpc;

import com.activeandroid.Model;

/**
 * 接口模型基类：code 为 1 表示成功，40006 表示登录失效；msg 为提示信息
 */
public class BaseModel extends Model {
    int code;
    String msg;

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
}
