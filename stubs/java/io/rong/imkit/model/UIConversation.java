// Stand-in for the RongCloud IMKit 2.x SDK (not served by any registry): a conversation as the list view
// shows it.
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;

public class UIConversation {
    private final Conversation conversation;

    public UIConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public String getConversationTargetId() {
        return conversation.getTargetId();
    }

    public Conversation.ConversationType getConversationType() {
        return conversation.getConversationType();
    }

    public int getUnReadMessageCount() {
        return conversation.getUnreadMessageCount();
    }
}
