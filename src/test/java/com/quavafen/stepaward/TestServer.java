package com.quavafen.stepaward;

import android.content.Context;
import android.os.Looper;

import com.quavafen.stepaward.StepAwardApplication.AppConfig;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's backend for a test or a run: a loopback HTTP server that answers every request with
 * the body it holds (the app's API paths are hidden, so all requests reach the same URL; the
 * request header names are hidden too, so it reads requests leniently: stricter servers refuse a
 * header with an empty name).
 */
public final class TestServer implements AutoCloseable {

    /** A request as it came: method, target (path and query), body (its bytes, one char each). */
    public static final class Request {
        public final String method;
        public final String path;
        public final String body;

        Request(String method, String path, String body) {
            this.method = method;
            this.path = path;
            this.body = body;
        }
    }

    /** The requests not taken yet, in order. */
    public final BlockingQueue<Request> received = new LinkedBlockingQueue<>();
    private final Map<String, String> pathBodies = new ConcurrentHashMap<>();
    private volatile int status = 200;

    private final ServerSocket server;
    private volatile String body;
    private final List<String> bodies = new CopyOnWriteArrayList<>();

    private TestServer(String body) throws Exception {
        this.body = body;
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    answer(socket);
                } catch (Exception e) {
                    // closed, or the client went away
                }
            }
        }, "test-server");
        accept.setDaemon(true);
        accept.start();
    }

    private void answer(Socket socket) throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
        String[] first = in.readLine().split(" ");
        String line;
        int length = 0;
        while ((line = in.readLine()) != null && !line.isEmpty()) {
            int colon = line.indexOf(':');
            if (colon >= 0 && line.substring(0, colon).trim().equalsIgnoreCase("Content-Length")) {
                length = Integer.parseInt(line.substring(colon + 1).trim());
            }
        }
        StringBuilder request = new StringBuilder();
        for (int c, i = 0; i < length && (c = in.read()) >= 0; i++) {
            request.append((char) c);
        }
        received.add(new Request(first[0], first[1], request.toString()));
        bodies.add(request.toString());
        String path = first[1].split("\\?")[0];
        byte[] out = pathBodies.entrySet().stream().filter(e -> path.endsWith(e.getKey())).map(Map.Entry::getValue)
                .findFirst().orElse(body).getBytes(StandardCharsets.UTF_8);
        OutputStream os = socket.getOutputStream();
        os.write(("HTTP/1.1 " + status + " OK\r\nContent-Type: application/json\r\nContent-Length: " + out.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        os.write(out);
        os.flush();
    }

    /** Starts a server that no host setting points at (its users name its url). */
    public static TestServer start(String body) throws Exception {
        return new TestServer(body);
    }

    /** Starts a server and makes it the app's server host (the app's config reads it per request). */
    public static TestServer start(Context context, String body) throws Exception {
        TestServer testServer = start(body);
        context.getSharedPreferences(AppConfig.PREFS, Context.MODE_PRIVATE).edit()
                .putString(AppConfig.KEY_SERVER_HOST, testServer.url()).commit();
        return testServer;
    }

    /** A successful answer of the app's API: the success flag (its key is hidden) and the data. */
    public static String ok(String data) {
        return "{\"\":true,\"data\":" + data + "}";
    }

    public String url() {
        return "http://127.0.0.1:" + server.getLocalPort();
    }

    public void setBody(String body) {
        this.body = body;
    }

    /** The body for requests whose path ends so (the others get the body set above). */
    public void setBody(String pathEnd, String body) {
        pathBodies.put(pathEnd, body);
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int requests() {
        return bodies.size();
    }

    /** The bodies of the requests so far (their bytes, one char each). */
    public List<String> bodies() {
        return bodies;
    }

    /** Runs the main looper until the condition holds (responses arrive from Volley's threads). */
    public static void awaitMain(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting on the main looper");
    }

    @Override
    public void close() throws Exception {
        server.close();
    }
}
