/*
 * Stand-in for the app's REST server (not the real server): conversations and their messages. A stored
 * conversation holds its members (user_id, full_name, image, last_seen_message_id); a member's unseen state and
 * the unread count (Users) come from the messages by others after the last one the member has seen. A new
 * conversation whose members are exactly those of the creator's team is a team conversation ("t"). Creating a
 * message emits conversationAlert {"type": "message", "data": <the message>} on each other member's channel.
 */
package com.selvovia.kaa.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;
import java.util.stream.Collectors;

class Conversations {
    private final Store store;
    private final Realtime realtime;

    Conversations(Store store, Realtime realtime) {
        this.store = store;
        this.realtime = realtime;
    }

    void register(Router router) {
        router.authorized("GET", "conversations", call -> Reply.data(store.where("conversations",
                c -> member(c, call.userId()) != null).stream().map(c -> view(c, call.userId()))
                .collect(Collectors.toList())));
        router.authorized("GET", "conversations/{id}", call -> Reply.one(view(conversation(call), call.userId())));
        router.authorized("POST", "conversations", this::createConversation);
        router.authorized("POST", "conversations/{id}/seen", this::seen);
        router.authorized("GET", "conversations/{id}/messages", call -> Reply.data(messages(conversation(call))
                .stream().map(this::messageView).collect(Collectors.toList())));
        router.authorized("POST", "conversations/{id}/messages", call ->
                Reply.data(201, List.of(createMessage(conversation(call), call.userId(), call.jsonObject()))));
    }

    private static JsonObject member(JsonObject conversation, long userId) {
        for (JsonElement member : Json.array(conversation, "members")) {
            if (Json.lng(member.getAsJsonObject(), "user_id", 0) == userId) {
                return member.getAsJsonObject();
            }
        }
        return null;
    }

    /** The conversation of the path, if the caller is a member. */
    private JsonObject conversation(Call call) {
        JsonObject conversation = store.get("conversations", call.longParam("id"));
        if (member(conversation, call.userId()) == null) {
            throw new HttpError(403, "not a member of this conversation");
        }
        return conversation;
    }

    private List<JsonObject> messages(JsonObject conversation) {
        long id = conversation.get("id").getAsLong();
        List<JsonObject> messages = store.where("messages", m -> Json.lng(m, "conversation_id", 0) == id);
        messages.sort(Comparator.comparingLong(m -> m.get("id").getAsLong()));
        return messages;
    }

    private JsonObject view(JsonObject conversation, long userId) {
        JsonObject view = conversation.deepCopy();
        long lastSeen = Json.lng(member(conversation, userId), "last_seen_message_id", 0);
        view.addProperty("unseen", messages(conversation).stream().anyMatch(m ->
                Json.lng(m, "user_id", 0) != userId && m.get("id").getAsLong() > lastSeen));
        view.addProperty("muted", Json.has(member(conversation, userId), "muted_at"));
        if (!Json.has(view, "name")) {
            List<String> names = new ArrayList<>();
            for (JsonElement member : Json.array(conversation, "members")) {
                if (Json.lng(member.getAsJsonObject(), "user_id", 0) != userId) {
                    names.add(Json.str(member.getAsJsonObject(), "full_name"));
                }
            }
            view.addProperty("name", String.join(", ", names));
        }
        return view;
    }

    private JsonObject messageView(JsonObject message) {
        JsonObject view = message.deepCopy();
        JsonObject user = store.find("users", Json.lng(message, "user_id", 0));
        JsonObject profile = user == null ? null : user.getAsJsonObject("profile");
        view.addProperty("user_name", profile == null ? null
                : Json.str(profile, "first_name") + " " + Json.str(profile, "last_name"));
        view.add("user_image", profile != null && Json.has(profile, "image")
                ? profile.getAsJsonObject("image").get("url") : JsonNull.INSTANCE);
        view.addProperty("created_at_formatted", OffsetDateTime.parse(Json.str(message, "created_at"))
                .format(DateTimeFormatter.ofPattern("MMM d, h:mm a", Locale.US)));
        return view;
    }

    private JsonObject createMessage(JsonObject conversation, long userId, JsonObject body) {
        String content = Json.str(body, "content");
        if ((content == null || content.isBlank()) && !Json.has(body, "image")) {
            throw new HttpError(422, "a message needs text or an image");
        }
        long conversationId = conversation.get("id").getAsLong();
        JsonObject message = new JsonObject();
        message.addProperty("conversation_id", conversationId);
        message.addProperty("user_id", userId);
        message.addProperty("content", content);
        JsonObject image = new JsonObject();
        image.add("url", body.get("image"));
        message.add("image", Json.has(body, "image") ? image : JsonNull.INSTANCE);
        message.addProperty("action", "message");
        message.addProperty("created_at", OffsetDateTime.now().toString());
        JsonObject view = messageView(store.insert("messages", message));
        markSeen(conversation, userId);
        for (JsonElement member : Json.array(conversation, "members")) {
            long memberId = Json.lng(member.getAsJsonObject(), "user_id", 0);
            if (memberId != userId) {
                realtime.conversationAlert(Users.channel(memberId), "message", view);
            }
        }
        return view;
    }

    /** Sets the member's last seen message to the conversation's newest. */
    private void markSeen(JsonObject conversation, long userId) {
        JsonObject stored = store.get("conversations", conversation.get("id").getAsLong());
        List<JsonObject> messages = messages(stored);
        JsonArray members = Json.array(stored, "members");
        member(stored, userId).addProperty("last_seen_message_id",
                messages.isEmpty() ? 0 : messages.get(messages.size() - 1).get("id").getAsLong());
        JsonObject changes = new JsonObject();
        changes.add("members", members);
        store.update("conversations", stored.get("id").getAsLong(), changes);
    }

    private Reply seen(Call call) {
        markSeen(conversation(call), call.userId());
        return Reply.noContent();
    }

    private Reply createConversation(Call call) {
        JsonObject body = call.jsonObject();
        TreeSet<Long> userIds = new TreeSet<>();
        Json.array(body, "recipient_ids").forEach(id -> userIds.add(id.getAsLong()));
        userIds.add(call.userId());
        if (userIds.size() < 2) {
            throw new HttpError(422, "a conversation needs another member");
        }
        JsonObject conversation = new JsonObject();
        conversation.addProperty("creator_id", call.userId());
        boolean team = !store.where("teams", t -> Json.array(t, "member_ids").size() == userIds.size()
                && userIds.stream().allMatch(id -> Users.memberOf(t, id))).isEmpty();
        conversation.addProperty("type", team ? "t" : userIds.size() == 2 ? "p" : "g");
        conversation.add("name", JsonNull.INSTANCE);
        conversation.add("image", JsonNull.INSTANCE);
        JsonArray members = new JsonArray();
        conversation.add("members", members);
        JsonObject created = store.insert("conversations", conversation);
        List<JsonObject> memberList = new ArrayList<>();
        for (long userId : userIds) {
            JsonObject profile = store.get("users", userId).getAsJsonObject("profile");
            JsonObject member = new JsonObject();
            member.addProperty("id", created.get("id").getAsLong() * 100 + userId);
            member.add("conversation_id", created.get("id"));
            member.addProperty("user_id", userId);
            member.addProperty("full_name", Json.str(profile, "first_name") + " " + Json.str(profile, "last_name"));
            member.add("image", Json.has(profile, "image") ? profile.getAsJsonObject("image").get("url") : JsonNull.INSTANCE);
            member.addProperty("joined", OffsetDateTime.now().toString());
            member.addProperty("last_seen_message_id", 0);
            memberList.add(member);
        }
        JsonObject changes = new JsonObject();
        changes.add("members", Json.toArray(memberList));
        created = store.update("conversations", created.get("id").getAsLong(), changes);
        if (body.has("message") && body.get("message").isJsonObject()) {
            createMessage(created, call.userId(), body.getAsJsonObject("message"));
        }
        return Reply.data(201, List.of(view(store.get("conversations", created.get("id").getAsLong()), call.userId())));
    }
}
