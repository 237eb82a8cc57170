// Stand-in for the RongCloud IMKit 2.x SDK (not served by any registry): the kit's entry point over the
// in-memory IMLib stand-in (io.rong.imlib.RongIMClient). It keeps the user info provider and cache, the
// message providers (templates) and input plugins used by the stand-in conversation views, and the
// send and conversation-list listeners; conversations open through rong://<package>/conversation/<type>.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RongIM {

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface OnSendMessageListener {
        /** Returns the message to send, or null to drop it. */
        Message onSend(Message message);

        boolean onSent(Message message, SentMessageErrorCode errorCode);
    }

    public interface ConversationListBehaviorListener {
        boolean onConversationPortraitClick(Context context, Conversation.ConversationType type, String targetId);

        boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType type, String targetId);

        boolean onConversationLongClick(Context context, View view, UIConversation conversation);

        /** Returns true when the click is handled and the conversation must not open. */
        boolean onConversationClick(Context context, View view, UIConversation conversation);
    }

    public enum SentMessageErrorCode {
        UNKNOWN, NOT_IN_CHATROOM
    }

    private static final RongIM sInstance = new RongIM();
    private static UserInfoProvider sUserInfoProvider;
    private static boolean sCacheUserInfo;
    private static final Map<String, UserInfo> sUserCache = new HashMap<>();
    private static final Map<Class<?>, IContainerItemProvider.MessageProvider> sTemplates = new HashMap<>();
    private static final Map<Conversation.ConversationType, InputProvider.ExtendProvider[]> sPlugins = new HashMap<>();
    private OnSendMessageListener sendListener;
    private ConversationListBehaviorListener behaviorListener;

    public static RongIM getInstance() {
        return sInstance;
    }

    /**
     * Only the kit's context is created here; IMKit's init also initializes IMLib with the app key
     * read from the manifest.
     */
    public static void init(Context context) {
        RongContext.init(context);
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        RongIMClient.registerMessageType(type);
    }

    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        sTemplates.put(provider.getClass().getAnnotation(ProviderTag.class).messageContent(), provider);
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.setOnReceiveMessageListener(listener);
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.setConnectionStatusListener(listener);
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        sUserInfoProvider = provider;
        sCacheUserInfo = isCacheUserInfo;
    }

    /** The provider registered for a content type, or null (the views then show a plain summary). */
    public IContainerItemProvider.MessageProvider getMessageTemplate(Class<?> contentType) {
        return sTemplates.get(contentType);
    }

    /** Plain text of a message for the stand-in views. */
    public CharSequence getSummary(MessageContent content) {
        IContainerItemProvider.MessageProvider p = getMessageTemplate(content.getClass());
        if (p != null) {
            return p.getContentSummary(content);
        }
        if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        }
        return "[" + content.getClass().getSimpleName() + "]";
    }

    public void resetInputExtensionProvider(Conversation.ConversationType type, InputProvider.ExtendProvider[] providers) {
        sPlugins.put(type, providers);
    }

    public InputProvider.ExtendProvider[] getInputExtensionProviders(Conversation.ConversationType type) {
        InputProvider.ExtendProvider[] p = sPlugins.get(type);
        // A conversation type that was never reset gets no plugins in this stub, whereas IMKit
        // shows its default plugins.
        return p == null ? new InputProvider.ExtendProvider[0] : p;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        sUserCache.put(userInfo.getUserId(), userInfo);
    }

    /** From the cache, else from the provider; null when neither knows the user. */
    public UserInfo getUserInfo(String userId) {
        UserInfo u = sUserCache.get(userId);
        if (u == null && sUserInfoProvider != null) {
            u = sUserInfoProvider.getUserInfo(userId);
            if (u != null && sCacheUserInfo) {
                sUserCache.put(userId, u);
            }
        }
        return u;
    }

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return RongIMClient.getInstance().getCurrentConnectionStatus();
    }

    public void logout() {
        RongIMClient.getInstance().logout();
    }

    public void disconnect() {
        RongIMClient.getInstance().disconnect();
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        sendListener = listener;
    }

    public void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        behaviorListener = listener;
    }

    public ConversationListBehaviorListener getConversationListBehaviorListener() {
        return behaviorListener;
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetUserId, title);
    }

    /** Opens the chat room's conversation screen; the screen joins the room (createIfNotExist is accepted). */
    public void startChatRoomChat(Context context, String chatRoomId, boolean createIfNotExist) {
        startConversation(context, Conversation.ConversationType.CHATROOM, chatRoomId, chatRoomId);
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        if (context == null || TextUtils.isEmpty(targetId)) {
            throw new IllegalArgumentException();
        }
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void sendMessage(Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        final OnSendMessageListener listener = sendListener;
        if (listener != null) {
            message = listener.onSend(message);
            if (message == null) {
                return;
            }
        }
        RongIMClient.getInstance().sendMessage(message, pushContent, pushData, new IRongCallback.ISendMessageCallback() {
            public void onAttached(Message m) {
                if (callback != null) {
                    callback.onAttached(m);
                }
            }

            public void onSuccess(Message m) {
                if (listener != null) {
                    listener.onSent(m, null);
                }
                if (callback != null) {
                    callback.onSuccess(m);
                }
            }

            public void onError(Message m, RongIMClient.ErrorCode errorCode) {
                if (listener != null) {
                    // Every error other than NOT_IN_CHATROOM reaches onSent as UNKNOWN here;
                    // IMKit's SentMessageErrorCode also tells other causes apart, such as not
                    // being in the group.
                    listener.onSent(m, errorCode == RongIMClient.ErrorCode.NOT_IN_CHATROOM
                            ? SentMessageErrorCode.NOT_IN_CHATROOM : SentMessageErrorCode.UNKNOWN);
                }
                if (callback != null) {
                    callback.onError(m, errorCode);
                }
            }
        });
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, final RongIMClient.SendMessageCallback callback) {
        sendMessage(Message.obtain(targetId, type, content), pushContent, pushData, new IRongCallback.ISendMessageCallback() {
            public void onAttached(Message m) {
            }

            public void onSuccess(Message m) {
                if (callback != null) {
                    callback.onSuccess(m.getMessageId());
                }
            }

            public void onError(Message m, RongIMClient.ErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(m.getMessageId(), errorCode);
                }
            }
        });
    }

    public void joinChatRoom(String chatRoomId, int defMessageCount, RongIMClient.OperationCallback callback) {
        RongIMClient.getInstance().joinChatRoom(chatRoomId, defMessageCount, callback);
    }

    public void quitChatRoom(String chatRoomId, RongIMClient.OperationCallback callback) {
        RongIMClient.getInstance().quitChatRoom(chatRoomId, callback);
    }

    public void getTotalUnreadCount(RongIMClient.ResultCallback<Integer> callback) {
        RongIMClient.getInstance().getTotalUnreadCount(callback);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId,
                                          RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId, callback);
    }

    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count,
                                  RongIMClient.ResultCallback<List<Message>> callback) {
        RongIMClient.getInstance().getLatestMessages(type, targetId, count, callback);
    }
}
