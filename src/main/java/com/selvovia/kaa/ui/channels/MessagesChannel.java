/*
 * Hub for chat events: new messages, new conversations and conversation updates each flow through
 * their own publish subject, while an unread count is kept in a field and replayed through a
 * behavior subject. A new message goes to live subscribers when there are any; otherwise it
 * becomes a system notification and raises the unread count. Count changes are synchronized so the
 * field and the emitted value stay in step.
 */
package com.selvovia.kaa.ui.channels;

import android.app.Notification;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.conversations.Conversation;
import com.selvovia.kaa.data.conversations.Message;
import com.selvovia.kaa.ui.messages.ConversationActivity;
import com.selvovia.kaa.ui.notifications.SystemNotificationsManager;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Publishes new messages, conversations and the unread message count to any subscribers.
 */
public class MessagesChannel {

    private static MessagesChannel instance;

    private final Subject<Message, Message> newMessageSubject;
    private final Subject<Conversation, Conversation> newConversationSubject;
    private final Subject<Conversation, Conversation> conversationUpdateSubject;
    private final Subject<Integer, Integer> unreadCountSubject;

    /**
     * Only changed under the instance lock; publishUnreadCount overwrites it and
     * incrementUnreadCount adds one, and each then emits the new value.
     */
    private int unreadCount = 0;

    public MessagesChannel() {
        this.newMessageSubject = new SerializedSubject<>(PublishSubject.create());
        this.newConversationSubject = new SerializedSubject<>(PublishSubject.create());
        this.conversationUpdateSubject = new SerializedSubject<>(PublishSubject.create());
        // A BehaviorSubject replays the latest count to each new subscriber, so a view that
        // subscribes late still shows it; it emits nothing until the first count is published.
        this.unreadCountSubject = new SerializedSubject<>(BehaviorSubject.create());
    }

    public static MessagesChannel instance() {
        if (instance == null) {
            instance = new MessagesChannel();
        }
        return instance;
    }

    /**
     * Delivers the message to subscribers, or shows a system notification when nobody is listening.
     */
    public void publishNewMessage(Message message) {
        // Subscribing to getNewMessages is what suppresses notifications; with no observer the
        // message is delivered nowhere, only notified and counted.
        if (newMessageSubject.hasObservers()) {
            newMessageSubject.onNext(message);
        } else {
            notifyNewMessage(message);
            incrementUnreadCount();
        }
    }

    public void publishNewConversation(Conversation conversation) {
        newConversationSubject.onNext(conversation);
    }

    public void publishConversationUpdate(Conversation conversation) {
        conversationUpdateSubject.onNext(conversation);
    }

    public Observable<Message> getNewMessages() {
        return newMessageSubject.asObservable();
    }

    public Observable<Conversation> getNewConversations() {
        return newConversationSubject.asObservable();
    }

    public Observable<Conversation> getConversationUpdates() {
        return conversationUpdateSubject.asObservable();
    }

    /**
     * Static so it can be used without the channel; tapping the notification opens
     * ConversationActivity with the message's conversation id as the conversation_id extra.
     */
    public static void notifyNewMessage(Message message) {
        SystemNotificationsManager manager = SystemNotificationsManager.getDefault();
        Intent targetIntent = new Intent(manager.getContext(), ConversationActivity.class);
        targetIntent.putExtra("conversation_id", message.getConversationId());

        NotificationCompat.Builder builder = new NotificationCompat.Builder(manager.getContext())
                .setSmallIcon(R.drawable.notification_message)
                .setContentTitle(message.getUserName())
                .setContentText(message.getContent())
                .setPriority(Notification.PRIORITY_HIGH)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setCategory(Notification.CATEGORY_MESSAGE);

        // The same id, 1, is passed for every message notification.
        manager.notify(ConversationActivity.class, targetIntent, 1, builder);
    }

    public synchronized void publishUnreadCount(int count) {
        unreadCount = count;
        unreadCountSubject.onNext(unreadCount);
    }

    public synchronized void incrementUnreadCount() {
        unreadCount++;
        unreadCountSubject.onNext(unreadCount);
    }

    public Observable<Integer> getUnreadCount() {
        return unreadCountSubject.asObservable();
    }
}
