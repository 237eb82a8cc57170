/*
 * Defines a callback contract with one abstract method per response type: ILOK, IQST, NO, IULN,
 * IWAIT, ISWH and JQST. A concrete subclass must implement all seven to receive the parsed
 * response objects.
 */
package com.telravik.shop.kf53.service;

import com.telravik.shop.kf53.response.ResponseILOK;
import com.telravik.shop.kf53.response.ResponseIQST;
import com.telravik.shop.kf53.response.ResponseISWH;
import com.telravik.shop.kf53.response.ResponseIULN;
import com.telravik.shop.kf53.response.ResponseIWAIT;
import com.telravik.shop.kf53.response.ResponseJQST;
import com.telravik.shop.kf53.response.ResponseNO;

public abstract class SanReceive {

    /**
     * 获取ILOK消息的响应方法
     *
     * @param responseILOK
     */
    public abstract void receiveIokMsg(ResponseILOK responseILOK);

    /**
     * 获取IQST消息的响应方法
     *
     * @param responseIQST
     */
    public abstract void receiveIqstMsg(ResponseIQST responseIQST);

    /**
     * 获取NO消息的响应方法
     *
     * @param responseNO
     */
    public abstract void receiveNoMsg(ResponseNO responseNO);

    /**
     * 获取IULN消息的响应方法
     *
     * @param responseIULN
     */
    public abstract void receiveIunMsg(ResponseIULN responseIULN);

    /**
     * 获取IWAIT消息的响应方法
     *
     * @param iwaitMsg
     */
    public abstract void receiveIwaitMsg(ResponseIWAIT iwaitMsg);

    /**
     * Receives a parsed ISWH response. Like every other method here it has no default body, so
     * each concrete subclass must implement it.
     */
    public abstract void receiveIswhMsg(ResponseISWH responseISWH);

    /**
     * Receives a parsed JQST response object.
     */
    public abstract void receiveJqstMsg(ResponseJQST responseJQST);
}
