/*
 * Times each OkHttp call stage by stage. get() supplies a factory, so OkHttp builds one listener
 * per call, and each callback forwards that call's tag to the NetWatchUtil save method for its
 * stage. callStart creates the watch for the tag before it saves the start, and every later event
 * only saves its stage under the same tag. A call ends with either callEnd or callFailed.
 */
package com.obraren.sceneadsdk.base.net.okhttp;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * okhttp 请求的事件监听：每个请求各阶段的时间点交给 {@link NetWatchUtil}，以请求的 url 和请求对象作标记
 */
public class NetworkOkhttpListener extends EventListener {

    private final String callTag;

    private NetworkOkhttpListener(Call call) {
        // The tag joins the request url with the identity hash of the Call object, as in
        // "url#12345678", so two calls to the same url still get separate tags.
        callTag = call.request().url() + "#" + System.identityHashCode(call);
    }

    public static EventListener.Factory get() {
        // The constructor reference fits EventListener.Factory.create(Call), which OkHttp calls
        // once for each new call.
        return NetworkOkhttpListener::new;
    }

    @Override
    public void callStart(Call call) {
        // The watch is created first so that saveCallStart and the stage saves below all refer to
        // an existing entry for this tag.
        NetWatchUtil.createWatch(callTag);
        NetWatchUtil.saveCallStart(callTag);
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        NetWatchUtil.saveDnsStart(callTag);
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        NetWatchUtil.saveDnsEnd(callTag);
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        NetWatchUtil.saveConnectStart(callTag);
    }

    @Override
    public void secureConnectStart(Call call) {
        NetWatchUtil.saveSecureConnectStart(callTag);
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        NetWatchUtil.saveSecureConnectEnd(callTag);
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        NetWatchUtil.saveConnectEnd(callTag);
    }

    @Override
    public void requestHeadersStart(Call call) {
        NetWatchUtil.saveRequestHeadersStart(callTag);
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        NetWatchUtil.saveRequestHeadersEnd(callTag);
    }

    @Override
    public void requestBodyStart(Call call) {
        NetWatchUtil.saveRequestBodyStart(callTag);
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        NetWatchUtil.saveRequestBodyEnd(callTag);
    }

    @Override
    public void responseHeadersStart(Call call) {
        NetWatchUtil.saveResponseHeadersStart(callTag);
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        NetWatchUtil.saveResponseHeadersEnd(callTag);
    }

    @Override
    public void responseBodyStart(Call call) {
        NetWatchUtil.saveResponseBodyStart(callTag);
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        NetWatchUtil.saveResponseBodyEnd(callTag);
    }

    @Override
    public void callEnd(Call call) {
        NetWatchUtil.saveCallEnd(callTag);
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        // OkHttp reports callFailed in place of callEnd, so a failed call is closed under
        // saveCallFail.
        NetWatchUtil.saveCallFail(callTag);
    }
}
