/*
 * Supplies conversations to the DataManager base class, either from the local database or from the
 * REST API. Every network result is stored locally on the way through. Single lookups and lists
 * each have a database source and a network source, and the database list source emits only while
 * the cache check passes. Static helpers read conversations and members straight from the
 * database. markConversationSeen updates and broadcasts the local row before returning the server
 * request.
 */
package com.selvovia.kaa.data.conversations;

import com.selvovia.kaa.data.api.RestClient;
import com.selvovia.kaa.data.base.DataManager;
import com.selvovia.kaa.data.base.DataResponse;
import com.selvovia.kaa.ui.channels.MessagesChannel;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class ConversationsManager extends DataManager<Conversation> {

    public ConversationsManager() {
        super(Conversation.class);
        // Cache key and lifetime handed to the base class; five minutes converts to 300000 ms.
        CACHE_KEY = "conversations";
        CACHE_TIME_MILLIS = TimeUnit.MINUTES.toMillis(5);
    }

    @Override
    protected Observable<Conversation> oneFromDatabase(long id) {
        final Conversation conversation = getById(id);
        // A missing row gives an empty stream, not an error and not a null item.
        return conversation != null ? Observable.just(conversation) : Observable.<Conversation>empty();
    }

    @Override
    protected Observable<Conversation> oneFromNetwork(long id) {
        // Takes the first entry of the response and stores it, with null as store's second
        // argument, before passing it on.
        return RestClient.getInstance().getConversation(id)
            .map(DataResponse::getFirst)
            .doOnNext(c -> store(c, null));
    }

    @Override
    protected Observable<List<Conversation>> allFromDatabase() {
        // Deferred so the query and the cache check run at subscription time, not when the
        // observable is built. An empty table or a failed cache check both give an empty stream.
        return Observable
            .defer(() -> {
                final List<Conversation> conversations = getAll();
                if (conversations.size() > 0 && checkCache()) {
                    return Observable.just(conversations);
                }
                return Observable.empty();
            });
    }

    @Override
    protected Observable<List<Conversation>> allFromNetwork() {
        // The whole list is stored before subscribers receive it.
        return RestClient.getInstance().getConversations()
            .map(DataResponse::getData)
            .doOnNext(this::store);
    }

    public Observable<Conversation> createConversation(final ConversationPayload payload) {
        return RestClient.getInstance().createConversation(payload)
            .map(DataResponse::getFirst)
            .doOnNext(c -> store(c, null));
    }

    public static Conversation getById(long id) {
        return SQLite.select()
            .from(Conversation.class)
            .where(Conversation_Table.id.eq(id))
            .querySingle();
    }

    /**
     * Matches on both conversationId and userId and takes a single row. When none matches, a stub
     * built from the two ids is returned instead of the query's null, and this method does not
     * save that stub.
     */
    public static ConversationMember getMemberByUserId(long conversationId, long userId) {
        ConversationMember member = SQLite.select()
            .from(ConversationMember.class)
            .where(ConversationMember_Table.conversationId.eq(conversationId))
            .and(ConversationMember_Table.userId.eq(userId))
            .querySingle();

        if (member == null) {
            member = ConversationMember.stubMember(conversationId, userId);
        }

        return member;
    }

    public static Observable<?> markConversationSeen(final Conversation conversation, boolean updateLocal) {

        // The local changes happen as soon as this method runs, before anyone subscribes to the
        // returned request. save also cascades to the conversation's members through
        // Conversation_Adapter.
        if (updateLocal) {
            conversation.setUnseen(false);
            conversation.save();
            MessagesChannel.instance().publishConversationUpdate(conversation);
        }

        // The server request is returned whether or not the local row was updated, so a caller
        // that already cleared the flag can pass false.
        return RestClient.getInstance().conversationSeen(conversation.getId());
    }

}
