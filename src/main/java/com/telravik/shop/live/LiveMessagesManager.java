/*
 * Queues incoming live messages in arrival order and hands them out in batches of up to ten,
 * oldest first. Every access locks the queue, so producers and consumers may run on different
 * threads, and getInstance is synchronized so that only one manager is ever created.
 */
package com.telravik.shop.live;

import com.telravik.shop.live.entity.LiveMessageEntity;

import java.util.LinkedList;

public class LiveMessagesManager {
    private final static String TAG = "LiveMessagesManager";
    private LinkedList<LiveMessageEntity> messageTasks = new LinkedList<>();

    private static LiveMessagesManager taskMananger = null;

    private LiveMessagesManager() {
    }

    public synchronized static LiveMessagesManager getInstance() {
        if (taskMananger == null) {
            taskMananger = new LiveMessagesManager();
        }
        return taskMananger;
    }

    public void add(LiveMessageEntity message) {
        synchronized (messageTasks) {
            messageTasks.addLast(message);
        }
    }

    public LinkedList<LiveMessageEntity> getMessageCaches() {
        synchronized (messageTasks) {
            if (messageTasks.size() > 0 ) {
                LinkedList<LiveMessageEntity> list = new LinkedList<>();
                // take at most 10 messages; count fixed before the queue shrinks
                int count = Math.min(messageTasks.size(), 10);
                // For example, 23 queued messages are drained over three calls as batches of 10,
                // 10 and 3.
                for (int i = 0; i < count; i++){
                    LiveMessageEntity task = messageTasks.removeFirst();
                    list.add(task);
                }
                return list;
            }
            // An empty queue yields null rather than an empty list, so callers must check for it.
            return null;
        }
    }

    public void clear() {
        synchronized (messageTasks) {
            messageTasks.clear();
        }
    }
}
