/*
 * Keeps one process-wide socket.io connection to the realtime server and joins the current user's
 * channel whenever the connect event fires. The static socket is built by init, either called
 * directly or triggered lazily from addEventListener when no socket exists. disconnect closes the
 * socket and clears it, so the next addEventListener call builds a new one.
 */
package com.selvovia.kaa.data.realtime;

import android.util.Log;

import com.selvovia.kaa.BuildConfig;
import com.selvovia.kaa.data.api.RestClient;
import com.selvovia.kaa.data.users.UserManager;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import org.json.JSONException;
import org.json.JSONObject;

public class RealTimeService {
    
    private static Socket socket = null;
    private static final String TAG = "SOCKET";
    private static final String EVENT_JOIN_CHANNEL = "joinChannel";
    private static final String KEY_CHANNEL = "channel";

    public static void init() {
        try {
            // If building the socket throws, init prints the error and returns before any handler
            // is registered or connect is called.
            socket = IO.socket(RestClient.serverUrl(BuildConfig.realtimeUrl));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        socket.on(Socket.EVENT_CONNECT, args -> {
            Log.i(TAG, "connect");
            joinUserChannel();
        });

        socket.on(Socket.EVENT_DISCONNECT, args -> Log.wtf(TAG, "disconnect"));
        socket.connect();
    }
    
    public static void disconnect() {
        if (socket != null) {
            socket.disconnect();
            socket.close();
            socket = null;
        }
    }
    
    private static void joinUserChannel() {
        JSONObject json = new JSONObject();
        try {
            // The channel name comes from the current user, so the user must be set before the
            // socket connects.
            json.put(KEY_CHANNEL, UserManager.getCurrent().getWebsocketChannel());
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        socket.emit(EVENT_JOIN_CHANNEL, json);
    }

    public static void addEventListener(String event, Emitter.Listener listener) {
        if (socket == null) init();
        
        // Only the first listener for an event is kept. A later call for the same event is ignored
        // while any listener for it remains.
        if (!socket.hasListeners(event)) {
            socket.on(event, listener);
        }
    }
}
