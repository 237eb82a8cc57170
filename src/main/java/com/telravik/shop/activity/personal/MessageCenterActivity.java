package com.telravik.shop.activity.personal;

/**
 * 会话列表中系统消息（目标 "23"）打开的消息中心，同 MessCenter2Activity（getNewsLists）
 */
public class MessageCenterActivity extends MessCenter2Activity {
}
