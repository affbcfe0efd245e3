/*
 * Stand-in for the app's REST server and socket.io realtime server (not the real servers), for tests and local
 * runs. State lives in memory, first loaded from server-data.json beside this class (or a given file). Both answer
 * on one loopback port, as the app reaches both through one base URL (RestClient's setting).
 *
 *   java ... com.selvovia.kaa.server.StubServer [port [dataFile]]
 *
 * Tests: StubServer server = new StubServer(); int port = server.start(0); ... server.stop();
 * The app's base URL is then http://127.0.0.1:<port>/ (REST, and socket.io under /socket.io/).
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

    /** A server with the first data of server-data.json. */
    public StubServer() {
        this(new InputStreamReader(StubServer.class.getResourceAsStream(DATA_FILE), StandardCharsets.UTF_8));
    }

    public StubServer(Reader data) {
        this.store = new Store(data);
    }

    /** Starts on the loopback port (0 takes a free one) and returns the port. */
    public int start(int port) {
        Accounts accounts = new Accounts(store);
        Router router = new Router(accounts::authorize);
        accounts.register(router);
        new Promotions(store).register(router);
        new Users(store).register(router);
        new Resources(store).register(router);
        new ContentFavorites(store).register(router);
        new Devices(store).register(router);
        new Evaluations(store).register(router);
        new Destinations(store).register(router);
        new Entries(store).register(router);
        new Eop(store).register(router);
        new Teams(store).register(router);
        new Posts(store).register(router);
        new Notifications(store).register(router);
        Uploads uploads = new Uploads(store);
        uploads.register(router);
        new Maps(store).register(router);
        new Badges(store).register(router);
        new Friendships(store).register(router);
        new Leaderboards(store).register(router);
        new Wall(store).register(router);
        new Conversations(store, realtime).register(router);
        new ResourceActions(store).register(router);
        int realtimePort;
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            realtimePort = freePort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        http.createContext("/", router);
        http.createContext("/socket.io/", new SocketProxy(realtimePort));
        http.createContext(Uploads.IMAGES, uploads);
        executor = Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "stub-server");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.start();
        realtime.start(realtimePort);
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
        StubServer server = args.length > 1
                ? new StubServer(Files.newBufferedReader(Paths.get(args[1]), StandardCharsets.UTF_8))
                : new StubServer();
        server.start(port);
        System.out.println("Server stand-in on http://127.0.0.1:" + server.getPort() + "/ (REST and socket.io)");
    }
}
