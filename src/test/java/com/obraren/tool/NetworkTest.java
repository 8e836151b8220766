/*
 * Runs NetworkManager requests against a local TestServer and checks how answers reach an
 * IResponse callback. A successful body is parsed into the Step bean for onSuccess, while a
 * refusal flag or an HTTP error status arrives in onFailure as a code string. Callbacks run
 * through the main looper, so await pumps it until the Result is marked done.
 */
package com.obraren.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obraren.tool.network.NetworkManager;
import com.obraren.tool.network.response.IResponse;
import com.quavafen.stepaward.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    /**
     * Bean the response data is parsed into; its field names match the keys in the server's JSON.
     */
    public static class Step {
        public String name;
        public int count;
    }

    private TestServer server;

    @Before
    public void startServer() throws Exception {
        // A fresh server per test; each test replaces this body through setBody.
        server = TestServer.start("{}");
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    private String url(String path) {
        return server.url() + path;
    }

    /** What reached the callback. */
    private static class Result<T> {
        T data;
        String code;
        /**
         * Set by either callback, so await stops on success and on failure alike.
         */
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
        // Ten-second limit: if no callback comes, the loop ends and the next assertion fails
        // rather than the test hanging.
        long end = System.currentTimeMillis() + 10000;
        while (!result.done && System.currentTimeMillis() < end) {
            // The callback only runs when the main looper is idled; the sleep gives the request
            // time to complete between rounds.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void requestParsesTheResponseIntoOnSuccess() throws Exception {
        // the success flag is read under a hidden (empty) key
        server.setBody(TestServer.ok("{\"name\":\"walk\",\"count\":42}"));
        Result<Step> result = new Result<>();
        NetworkManager.getService(url("/ok")).addParam("day", 3).request(callback(result));
        await(result);
        assertNull(result.code);
        assertEquals("walk", result.data.name);
        assertEquals(42, result.data.count);
        // the params travel in the JSON body, under the hidden (empty) key
        assertEquals("{\"\":{\"day\":3}}", server.received.poll().body);
    }

    @Test
    public void serverRefusalAndHttpErrorReachOnFailure() throws Exception {
        server.setBody("{\"\":false}");
        Result<Step> refused = new Result<>();
        NetworkManager.lookupService(url("/refused")).request(callback(refused));
        await(refused);
        // The server answered with status 200 but its flag false, which gives code "0"; in the
        // HTTP case below the status itself becomes the code.
        assertEquals("0", refused.code);

        server.setBody("{}");
        // Set on the same server, so the next request gets this empty body with status 500.
        server.setStatus(500);
        Result<Step> broken = new Result<>();
        NetworkManager.lookupService(url("/broken")).request(callback(broken));
        await(broken);
        assertEquals("500", broken.code);
    }
}
