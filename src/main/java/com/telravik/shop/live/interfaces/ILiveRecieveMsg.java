/*
 * Callbacks for each kind of incoming live-room message, one per type: joins, public chat, private
 * @ messages, gifts, likes, recommended goods, end or pause of the live, muting and kick-out.
 */
package com.telravik.shop.live.interfaces;

import com.telravik.shop.live.entity.LiveMessageEntity;

/**
 * 接收消息
 */

public interface ILiveRecieveMsg {
    public void handleJoinMsg(LiveMessageEntity entity);
    public void handleGeneralJoinMsg(LiveMessageEntity entity);
    public void handleCommonMsg(LiveMessageEntity entity);
    public void handleSecretAt(LiveMessageEntity entity);
    public void handleGift(LiveMessageEntity entity);
    /**
     * handleZan is the only handler that gets no LiveMessageEntity.
     */
    public void handleZan();
    public void handleRecommondGood(LiveMessageEntity entity);
    public void handleEndLive(LiveMessageEntity entity);
    public void handlePauseLive(LiveMessageEntity entity);
    public void handleStopTalk(LiveMessageEntity entity);
    public void handleKickOut(LiveMessageEntity entity);
}
