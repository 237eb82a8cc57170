package com.telravik.shop.live.interfaces;

import android.os.Bundle;

import io.rong.message.TextMessage;

/**
 * 发送消息接口
 */

public interface ILiveSendMsg {
    /**
     * 加入房间消息
     * @param curName 当前名字
     * @return
     */
    public TextMessage joinRoomMsg(String curName);

    /**
     * 移出房间消息
     * @param userId  当前用户
     * @param curName 当前名字
     * @return
     */
    public TextMessage outMsg(String userId ,String curName);

    /**
     * 公聊
     * @param msg   内容
     * @param curName 当前名字
     * @return
     */
    public TextMessage commonMsg(String msg ,String curName);

    /**
     * 私聊
     * @param userId  atId
     * @param atName  at名字
     * @param content 内容
     * @param extraBundle 补充信息
     * @return
     */
    public TextMessage atSomeBodyMsg(String userId, String atName, String content,Bundle extraBundle);

    /**
     * 赞
     * @param curName
     * @return
     */
    public TextMessage zanMsg(String curName);

    /**
     * 送礼
     * @param giftTxt
     * @return
     */
    public TextMessage giftMsg(String giftTxt, Bundle extra);

    /***
     * 禁言
     * @return
     */
    public TextMessage forbitenMsg(String atId,String atName);

    /**
     * 推荐商品
     * @param recTxt
     * @return
     */
    public TextMessage recommondMsg(String recTxt);
    /**
     * Builds the live-end message from the given content. Like every method in this interface, it
     * only builds and returns an io.rong TextMessage. The caller sends it.
     */
    public TextMessage endMsg(String content);

    /**
     * 暂停
     * @param msgContent
     * @return
     */
    public TextMessage pauseMsg(String msgContent);

}
