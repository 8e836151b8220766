package com.obraren.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obraren.tool.network.NetworkManager;
import com.obraren.tool.network.response.IResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    public static class Step {
        public String name;
        public int count;
    }

    private ServerSocket server;
    private volatile String requestBody;

    /**
     * A plain loopback HTTP responder: the request header that carries the signed params has a
     * hidden (empty) name, which strict servers refuse.
     */
    @Before
    public void startServer() throws Exception {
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
    }

    private void answer(Socket socket) throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        String path = in.readLine().split(" ")[1];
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
        requestBody = new String(body);
        // the success flag is read under a hidden (empty) key
        String answer = path.equals("/ok") ? "{\"\":true,\"data\":{\"name\":\"walk\",\"count\":42}}"
                : path.equals("/refused") ? "{\"\":false}" : "{}";
        String status = path.equals("/broken") ? "500 Internal Server Error" : "200 OK";
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        OutputStream out = socket.getOutputStream();
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: application/json\r\nContent-Length: " + bytes.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(bytes);
        out.flush();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getLocalPort() + path;
    }

    /** What reached the callback. */
    private static class Result<T> {
        T data;
        String code;
        boolean done;
    }

    /** The callback as the app's code writes it: an anonymous IResponse of the bean type. */
    private static IResponse<Step> callback(Result<Step> result) {
        return new IResponse<Step>() {
            @Override
            public void onSuccess(Step data) {
                result.data = data;
                result.done = true;
            }

            @Override
            public void onFailure(String code, String message) {
                result.code = code;
                result.done = true;
            }
        };
    }

    private static void await(Result<?> result) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!result.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void requestParsesTheResponseIntoOnSuccess() throws Exception {
        Result<Step> result = new Result<>();
        NetworkManager.getService(url("/ok")).addParam("day", 3).request(callback(result));
        await(result);
        assertNull(result.code);
        assertEquals("walk", result.data.name);
        assertEquals(42, result.data.count);
        // the params travel in the JSON body, under the hidden (empty) key
        assertEquals("{\"\":{\"day\":3}}", requestBody);
    }

    @Test
    public void serverRefusalAndHttpErrorReachOnFailure() throws Exception {
        Result<Step> refused = new Result<>();
        NetworkManager.lookupService(url("/refused")).request(callback(refused));
        await(refused);
        assertEquals("0", refused.code);

        Result<Step> broken = new Result<>();
        NetworkManager.lookupService(url("/broken")).request(callback(broken));
        await(broken);
        assertEquals("500", broken.code);
    }
}
