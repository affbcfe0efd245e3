/*
 * Stand-in for the app's socket.io realtime server (not the real server), on netty-socketio: a client that emits
 * "joinChannel" {"channel": name} joins that channel, and conversationAlert(...) emits to everyone in a channel.
 */
package com.selvovia.kaa.server;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketConfig;
import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;

public class Realtime {
    public static final String EVENT_JOIN_CHANNEL = "joinChannel";
    public static final String EVENT_CONVERSATION_ALERT = "conversationAlert";

    private final ObjectMapper mapper = new ObjectMapper();
    private SocketIOServer server;

    /** Listens on the loopback port. */
    public void start(int port) {
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        // Clients reach this server by polling only (see SocketProxy); a ping every 5 s answers each long poll well
        // within the client's 10 s read timeout.
        config.setPingInterval(5000);
        SocketConfig socketConfig = new SocketConfig();
        socketConfig.setReuseAddress(true);
        config.setSocketConfig(socketConfig);
        server = new SocketIOServer(config);
        server.addEventListener(EVENT_JOIN_CHANNEL, Map.class, (client, data, ack) -> {
            Object channel = data.get("channel");
            if (channel != null) {
                client.joinRoom(channel.toString());
            }
        });
        server.start();
    }

    /**
     * Stops without waiting: netty's graceful shutdown takes seconds, which every test would otherwise wait for. The
     * port is closed once that is done.
     */
    public void stop() {
        if (server != null) {
            SocketIOServer stopping = server;
            server = null;
            Thread thread = new Thread(stopping::stop, "realtime-stop");
            thread.setDaemon(true);
            thread.start();
        }
    }

    /** Sends {"type": type, "data": data} as conversationAlert to each client in the channel. */
    public void conversationAlert(String channel, String type, JsonObject data) {
        JsonObject alert = new JsonObject();
        alert.addProperty("type", type);
        alert.add("data", data);
        try {
            server.getRoomOperations(channel).sendEvent(EVENT_CONVERSATION_ALERT, mapper.readTree(alert.toString()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
