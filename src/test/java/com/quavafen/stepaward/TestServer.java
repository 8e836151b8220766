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
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's backend for a test or a run: a loopback HTTP server that answers every request with
 * the body it holds (the app's API paths are hidden, so all requests reach the same URL; the
 * request header names are hidden too, so it reads requests leniently).
 */
public final class TestServer implements AutoCloseable {

    private final ServerSocket server;
    private volatile String body;
    private final AtomicInteger requests = new AtomicInteger();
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
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        String line = in.readLine();
        int length = 0;
        while ((line = in.readLine()) != null && !line.isEmpty()) {
            int colon = line.indexOf(':');
            if (colon >= 0 && line.substring(0, colon).trim().equalsIgnoreCase("Content-Length")) {
                length = Integer.parseInt(line.substring(colon + 1).trim());
            }
        }
        StringBuilder requestBody = new StringBuilder();
        for (int c; requestBody.length() < length && (c = in.read()) >= 0; ) {
            requestBody.append((char) c);
        }
        // every request gets the same answer; the bodies tell them apart
        bodies.add(requestBody.toString());
        requests.incrementAndGet();
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        OutputStream os = socket.getOutputStream();
        os.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + out.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        os.write(out);
        os.flush();
    }

    /** Starts a server and makes it the app's server host (the app's config reads it per request). */
    public static TestServer start(Context context, String body) throws Exception {
        TestServer testServer = new TestServer(body);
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

    public int requests() {
        return requests.get();
    }

    /** The bodies of the requests received so far, in order. */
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
