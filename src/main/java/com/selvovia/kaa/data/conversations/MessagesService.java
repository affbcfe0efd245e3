/*
 * Loads and creates chat messages through the REST client and turns real-time conversation alerts
 * into published new-message events. Both REST calls return Observables that unwrap the
 * DataResponse envelope. listen must be called to register the real-time handler; each event's
 * first argument is parsed as a ConversationAlert and routed by its type string.
 */
package com.selvovia.kaa.data.conversations;

import com.selvovia.kaa.data.api.RestClient;
import com.selvovia.kaa.data.base.DataResponse;
import com.selvovia.kaa.data.realtime.RealTimeService;
import com.selvovia.kaa.ui.channels.MessagesChannel;
import com.selvovia.kaa.util.JsonUtils;

import java.util.List;

import rx.Observable;

public class MessagesService {
  private static final String EVENT_CONVERSATION_ALERT = "conversationAlert";

  public static Observable<List<Message>> getMessages(long conversationId) {
    return RestClient.getInstance()
        .getMessages(conversationId)
        .map(DataResponse::getData);
  }

  public static Observable<Message> createMessage(MessagePayload payload) {
    // The conversation id is read from the payload and also sent inside it; only the first item of
    // the response data is emitted.
    return RestClient.getInstance()
        .createMessage(payload.getConversationId(), payload)
        .map(DataResponse::getFirst);
  }

  private static void onNewMessage(ConversationAlert alert) {
    // The alert's data is parsed as Message JSON with the shared Gson instance, and addMember is
    // called before the message is published to MessagesChannel.
    Message message = JsonUtils.getGson().fromJson(alert.getData(), Message.class);
    message.addMember();
    MessagesChannel.instance().publishNewMessage(message);
  }

  private static void onNewConversation(ConversationAlert alert) {
  }

  private static void onRemoveConversation(ConversationAlert alert) {
  }

  private static void routeAlert(ConversationAlert alert) {
    // Type strings other than the three compared here are ignored.
    if (alert.getType().equals("message")) {
      onNewMessage(alert);
    } else if (alert.getType().equals("conversation")) {
      onNewConversation(alert);
    } else if (alert.getType().equals("remove_conversation")) {
      onRemoveConversation(alert);
    }
  }

  public static void listen() {
    RealTimeService.addEventListener(EVENT_CONVERSATION_ALERT, args -> {
      // Only args[0] is read; its string form is deserialized before routing.
      ConversationAlert alert = ConversationAlert.deserialize(args[0].toString());
      routeAlert(alert);
    });
  }
}
