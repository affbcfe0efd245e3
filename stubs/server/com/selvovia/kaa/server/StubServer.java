/*
 * Stand-in for the app's REST server and socket.io realtime server (not the real servers), for tests and local
 * runs. State lives in memory, first loaded from server-data.json beside this class (or a given file).
 *
 *   java ... com.selvovia.kaa.server.StubServer [httpPort [realtimePort [dataFile]]]
 *
 * Tests: StubServer server = new StubServer(); int port = server.start(0); ... server.stop();
 * The REST base URL is then http://127.0.0.1:<port>/ and the realtime URL http://127.0.0.1:<getRealtimePort()>.
 */
package com.selvovia.kaa.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {
    public static final String DATA_FILE = "server-data.json";

    private final Store store;
    private final Realtime realtime = new Realtime();
    private HttpServer http;
    private ExecutorService executor;
    private int realtimePort;

    /** A server with the first data of server-data.json. */
    public StubServer() {
        this(new InputStreamReader(StubServer.class.getResourceAsStream(DATA_FILE), StandardCharsets.UTF_8));
    }

    public StubServer(Reader data) {
        this.store = new Store(data);
    }

    /** Starts both servers on loopback; port 0 takes a free port. Returns the HTTP port. */
    public int start(int port) {
        return start(port, 0);
    }

    public int start(int port, int realtimePort) {
        Accounts accounts = new Accounts(store);
        Router router = new Router(accounts::authorize);
        accounts.register(router);
        new Promotions(store).register(router);
        new Users(store).register(router);
        new Resources(store).register(router);
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            this.realtimePort = realtimePort != 0 ? realtimePort : freePort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        http.createContext("/", router);
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.start();
        realtime.start(this.realtimePort);
        return http.getAddress().getPort();
    }

    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public int getRealtimePort() {
        return realtimePort;
    }

    public Store getStore() {
        return store;
    }

    public Realtime getRealtime() {
        return realtime;
    }

    public void stop() {
        realtime.stop();
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        int realtimePort = args.length > 1 ? Integer.parseInt(args[1]) : port + 1;
        StubServer server = args.length > 2
                ? new StubServer(Files.newBufferedReader(Paths.get(args[2]), StandardCharsets.UTF_8))
                : new StubServer();
        server.start(port, realtimePort);
        System.out.println("REST: http://127.0.0.1:" + server.getPort() + "/  realtime: http://127.0.0.1:"
                           + server.getRealtimePort());
    }
}
