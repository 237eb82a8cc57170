package com.telravik.shop.activity.personal;

/**
 * 消息中心（首页、我的页面的消息图标）：系统消息列表，同 MessCenter2Activity（getNewsLists）
 */
public class MessageCenterNewActivity extends MessCenter2Activity {
}
