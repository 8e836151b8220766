package com.quavafen.stepaward.module.dialog;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.quavafen.stepaward.StepAwardApplication;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** The app's server on 127.0.0.1: answers every request with {@link #data} (or a failure). */
public class LoopbackServer implements AutoCloseable {

    /** The JSON of the answer's data part; null answers a refusal. */
    public volatile String data = "{}";
    public final List<String> bodies = new CopyOnWriteArrayList<>();
    private final ServerSocket server;

    /** Starts the server and makes it the app's server host (the app's setting). */
    public LoopbackServer(Context context) throws Exception {
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    answer(socket);
                } catch (Exception ignored) {
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
        context.getSharedPreferences(StepAwardApplication.AppConfig.PREFS, Context.MODE_PRIVATE).edit()
                .putString(StepAwardApplication.AppConfig.KEY_SERVER_HOST, "http://127.0.0.1:" + server.getLocalPort())
                .commit();
    }

    private void answer(Socket socket) throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        in.readLine();
        int length = 0;
        for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
            if (line.toLowerCase().startsWith("content-length:")) {
                length = Integer.parseInt(line.substring(15).trim());
            }
        }
        char[] body = new char[length];
        int read = 0;
        while (read < length) {
            read += in.read(body, read, length - read);
        }
        bodies.add(new String(body));
        // the success flag is read under a hidden (empty) key
        String answer = data == null ? "{\"\":false}" : "{\"\":true,\"data\":" + data + "}";
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        OutputStream out = socket.getOutputStream();
        out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + bytes.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(bytes);
        out.flush();
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Override
    public void close() throws Exception {
        server.close();
    }
}
