// Stand-in for the RongCloud IMLib 2.x client (not served by any registry): a small in-memory IM.
// connect() takes the user the shop server issued the token to (it issues "rc-token-" + uid);
// messages are kept in memory per user and conversation, delivered to the receive listener on the
// main thread, and what is sent is kept (as the other party decodes it) in getSentMessages(). A peer
// - a test - sends with receiveFromPeer().
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps users, conversations, unread counts and sent messages in memory on one shared instance, so
 * nothing survives the process and no network is used. The IMLib client talks to the RongCloud
 * servers and keeps history in a local database.
 */
public class RongIMClient {

    /**
     * Only five codes exist here; the IMLib enum has many more.
     */
    public enum ErrorCode {
        UNKNOWN(-1, "unknown error"),
        NOT_IN_CHATROOM(23406, "not in the chat room"),
        RC_NET_CHANNEL_INVALID(30001, "not connected"),
        PARAMETER_ERROR(33003, "parameter error"),
        RC_MSG_TYPE_NOT_REGISTERED(33005, "message type not registered");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            NETWORK_UNAVAILABLE, CONNECTED, CONNECTING, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT, TOKEN_INCORRECT
        }

        void onChanged(ConnectionStatus status);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public abstract static class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    private static final RongIMClient sInstance = new RongIMClient();

    private final Map<String, Class<? extends MessageContent>> types = new HashMap<>();
    private final Map<String, Map<String, List<Message>>> history = new HashMap<>();
    private final Map<String, Integer> unread = new HashMap<>();
    private final Set<String> chatRooms = new HashSet<>();
    private final List<Message> sent = new ArrayList<>();
    private final List<Runnable> watchers = new CopyOnWriteArrayList<>();
    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private ConnectionStatusListener statusListener;
    private OnReceiveMessageListener receiveListener;
    private String userId;
    private int nextId = 1;

    private RongIMClient() {
        for (Class<? extends MessageContent> c : new Class[]{TextMessage.class, ImageMessage.class, VoiceMessage.class,
                LocationMessage.class, RichContentMessage.class, FileMessage.class}) {
            types.put(c.getAnnotation(MessageTag.class).value(), c);
        }
    }

    public static RongIMClient getInstance() {
        return sInstance;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(type + " has no @MessageTag");
        }
        synchronized (sInstance) {
            sInstance.types.put(tag.value(), type);
        }
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        sInstance.receiveListener = listener;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        sInstance.statusListener = listener;
    }

    public static void connect(final String token, final ConnectCallback callback) {
        // The user id is cut from the token text after the "rc-token-" prefix, with no server
        // check; IMLib sends the token to the RongCloud server, which decides whether it is valid.
        final String user = token != null && token.startsWith("rc-token-") ? token.substring(9) : null;
        final boolean ok = !TextUtils.isEmpty(user);
        synchronized (sInstance) {
            sInstance.userId = user;
            sInstance.chatRooms.clear();
        }
        sInstance.setStatus(ok ? ConnectionStatusListener.ConnectionStatus.CONNECTED
                : ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
        if (callback != null) {
            post(new Runnable() {
                public void run() {
                    if (ok) {
                        callback.onSuccess(user);
                    } else {
                        callback.onTokenIncorrect();
                    }
                }
            });
        }
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    /** The id of the connected user, or null. */
    public synchronized String getCurrentUserId() {
        return userId;
    }

    /**
     * This does the same as disconnect here; in IMLib, logout also stops push notifications, which
     * disconnect keeps.
     */
    public void logout() {
        disconnect();
    }

    public void disconnect() {
        synchronized (this) {
            userId = null;
            chatRooms.clear();
        }
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    private void setStatus(final ConnectionStatusListener.ConnectionStatus s) {
        status = s;
        post(new Runnable() {
            public void run() {
                if (statusListener != null) {
                    statusListener.onChanged(s);
                }
                changed();
            }
        });
    }

    private void changed() {
        for (Runnable r : watchers) {
            r.run();
        }
    }

    /** Lets the stand-in views refresh (on the main thread) whenever a message is stored or read. */
    public void addWatcher(Runnable r) {
        watchers.add(r);
    }

    public void removeWatcher(Runnable r) {
        watchers.remove(r);
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getName() + "/" + targetId;
    }

    private List<Message> messages(Conversation.ConversationType type, String targetId) {
        Map<String, List<Message>> mine = history.get(userId);
        if (mine == null) {
            history.put(userId, mine = new LinkedHashMap<>());
        }
        List<Message> list = mine.get(key(type, targetId));
        if (list == null) {
            mine.put(key(type, targetId), list = new ArrayList<>());
        }
        return list;
    }

    private MessageContent copy(String objectName, MessageContent content) {
        Class<? extends MessageContent> c = types.get(objectName);
        try {
            return c.getConstructor(byte[].class).newInstance((Object) content.encode());
        } catch (Exception e) {
            throw new IllegalStateException("cannot decode " + objectName, e);
        }
    }

    /**
     * pushContent and pushData are ignored, since this stub sends no push notifications; in IMLib
     * they set the offline push text and its extra data.
     */
    public void sendMessage(final Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        ErrorCode error = null;
        synchronized (this) {
            MessageTag tag = message.getContent() == null ? null : message.getContent().getClass().getAnnotation(MessageTag.class);
            if (status != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                error = ErrorCode.RC_NET_CHANNEL_INVALID;
            } else if (tag == null || types.get(tag.value()) != message.getContent().getClass()) {
                error = ErrorCode.RC_MSG_TYPE_NOT_REGISTERED;
            } else if (message.getConversationType() == null || TextUtils.isEmpty(message.getTargetId())) {
                error = ErrorCode.PARAMETER_ERROR;
            } else if (message.getConversationType() == Conversation.ConversationType.CHATROOM
                    && !chatRooms.contains(message.getTargetId())) {
                error = ErrorCode.NOT_IN_CHATROOM;
            } else {
                message.setMessageId(nextId++);
                message.setMessageDirection(Message.MessageDirection.SEND);
                message.setSenderUserId(userId);
                message.setSentTime(System.currentTimeMillis());
                message.setObjectName(tag.value());
                if ((tag.flag() & MessageTag.ISPERSISTED) != 0
                        || message.getConversationType() == Conversation.ConversationType.CHATROOM) {
                    messages(message.getConversationType(), message.getTargetId()).add(message);
                }
                Message out = Message.obtain(message.getTargetId(), message.getConversationType(),
                        copy(tag.value(), message.getContent()));
                out.setMessageId(message.getMessageId());
                out.setMessageDirection(Message.MessageDirection.SEND);
                out.setSenderUserId(userId);
                out.setSentTime(message.getSentTime());
                out.setObjectName(tag.value());
                sent.add(out);
            }
        }
        final ErrorCode e = error;
        post(new Runnable() {
            public void run() {
                if (callback != null) {
                    if (e == null) {
                        callback.onAttached(message);
                        callback.onSuccess(message);
                    } else {
                        callback.onError(message, e);
                    }
                }
                changed();
            }
        });
    }

    /**
     * defMessageCount is ignored and no earlier room messages are fetched; IMLib loads that many
     * recent messages when the room is joined.
     */
    public void joinChatRoom(String chatRoomId, int defMessageCount, OperationCallback callback) {
        ErrorCode e = null;
        synchronized (this) {
            if (status != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                e = ErrorCode.RC_NET_CHANNEL_INVALID;
            } else if (TextUtils.isEmpty(chatRoomId)) {
                e = ErrorCode.PARAMETER_ERROR;
            } else {
                chatRooms.add(chatRoomId);
            }
        }
        answer(callback, e);
    }

    public void quitChatRoom(String chatRoomId, OperationCallback callback) {
        ErrorCode e = null;
        synchronized (this) {
            if (!chatRooms.remove(chatRoomId)) {
                e = ErrorCode.NOT_IN_CHATROOM;
            } else {
                messages(Conversation.ConversationType.CHATROOM, chatRoomId).clear();
            }
        }
        answer(callback, e);
    }

    private static void answer(final OperationCallback callback, final ErrorCode e) {
        if (callback != null) {
            post(new Runnable() {
                public void run() {
                    if (e == null) {
                        callback.onSuccess();
                    } else {
                        callback.onError(e);
                    }
                }
            });
        }
    }

    private static <T> void answer(final ResultCallback<T> callback, final T value) {
        if (callback != null) {
            post(new Runnable() {
                public void run() {
                    callback.onSuccess(value);
                }
            });
        }
    }

    public synchronized boolean isInChatRoom(String chatRoomId) {
        return chatRooms.contains(chatRoomId);
    }

    public synchronized int getUnreadCount(Conversation.ConversationType type, String targetId) {
        Integer n = unread.get(userId + "|" + key(type, targetId));
        return n == null ? 0 : n;
    }

    public void getTotalUnreadCount(ResultCallback<Integer> callback) {
        int total = 0;
        synchronized (this) {
            for (Map.Entry<String, Integer> e : unread.entrySet()) {
                if (e.getKey().startsWith(userId + "|")) {
                    total += e.getValue();
                }
            }
        }
        answer(callback, total);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        boolean had;
        synchronized (this) {
            had = unread.remove(userId + "|" + key(type, targetId)) != null;
        }
        if (had) {
            post(new Runnable() {
                public void run() {
                    changed();
                }
            });
        }
        answer(callback, true);
    }

    /** The conversation's messages, oldest first. */
    public synchronized List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId) {
        return userId == null ? new ArrayList<Message>() : new ArrayList<>(messages(type, targetId));
    }

    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count, ResultCallback<List<Message>> callback) {
        List<Message> list = getHistoryMessages(type, targetId);
        Collections.reverse(list);
        answer(callback, list.subList(0, Math.min(count, list.size())));
    }

    /** The current user's conversations (chat rooms left out), the latest first. */
    public synchronized List<Conversation> getConversationList() {
        List<Conversation> list = new ArrayList<>();
        if (userId != null && history.get(userId) != null) {
            for (List<Message> msgs : history.get(userId).values()) {
                if (!msgs.isEmpty() && msgs.get(0).getConversationType() != Conversation.ConversationType.CHATROOM) {
                    Message last = msgs.get(msgs.size() - 1);
                    list.add(new Conversation(last.getConversationType(), last.getTargetId(),
                            getUnreadCount(last.getConversationType(), last.getTargetId()), last));
                }
            }
        }
        Collections.sort(list, new java.util.Comparator<Conversation>() {
            public int compare(Conversation a, Conversation b) {
                return Long.compare(b.getSentTime(), a.getSentTime());
            }
        });
        return list;
    }

    /** Everything the connected users sent, as the other party decodes it (oldest first). For tests. */
    public static List<Message> getSentMessages() {
        synchronized (sInstance) {
            return new ArrayList<>(sInstance.sent);
        }
    }

    /**
     * The other party sends: content is encoded and decoded as its registered type, stored in the
     * conversation (for a private chat targetId is the sender's id) and handed to the receive listener
     * on the main thread. Returns the received message, or null when it cannot be delivered (not
     * connected, chat room not joined, type not registered). For tests.
     */
    public static Message receiveFromPeer(Conversation.ConversationType type, String targetId, String senderUserId,
                                          MessageContent content) {
        final Message m;
        synchronized (sInstance) {
            MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
            if (sInstance.status != ConnectionStatusListener.ConnectionStatus.CONNECTED || tag == null
                    || !sInstance.types.containsKey(tag.value())
                    || (type == Conversation.ConversationType.CHATROOM && !sInstance.chatRooms.contains(targetId))) {
                return null;
            }
            m = Message.obtain(targetId, type, sInstance.copy(tag.value(), content));
            m.setMessageId(sInstance.nextId++);
            m.setMessageDirection(Message.MessageDirection.RECEIVE);
            m.setSenderUserId(senderUserId);
            m.setSentTime(System.currentTimeMillis());
            m.setObjectName(tag.value());
            if ((tag.flag() & MessageTag.ISPERSISTED) != 0 || type == Conversation.ConversationType.CHATROOM) {
                sInstance.messages(type, targetId).add(m);
            }
            if (tag.flag() == MessageTag.ISCOUNTED && type != Conversation.ConversationType.CHATROOM) {
                String k = sInstance.userId + "|" + key(type, targetId);
                Integer n = sInstance.unread.get(k);
                sInstance.unread.put(k, n == null ? 1 : n + 1);
            }
        }
        post(new Runnable() {
            public void run() {
                if (sInstance.receiveListener != null) {
                    // left is always 0 here; IMLib passes the number of messages still waiting to
                    // be delivered in the same batch.
                    sInstance.receiveListener.onReceived(m, 0);
                }
                sInstance.changed();
            }
        });
        return m;
    }

    /** Another client logged in with the same account. For tests. */
    public static void kickedOfflineByOtherClient() {
        synchronized (sInstance) {
            sInstance.userId = null;
            sInstance.chatRooms.clear();
        }
        sInstance.setStatus(ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
    }
}
