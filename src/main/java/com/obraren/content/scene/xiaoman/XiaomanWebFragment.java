/*
 * Shows a scene's web page inside a fragment. newInstance keeps the scene id in the fragment's
 * arguments, so the id survives when the fragment is recreated. onCreateView builds a fresh
 * WebView each time and points it at the scene's address on the content server. It also passes
 * page titles to the owning XiaomanFragment, which reaches the WebView through getWebView for back
 * and destroy.
 */
package com.obraren.content.scene.xiaoman;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.obraren.content.ContentKeyConfig;
import com.obraren.content.ContentLog;
import com.obraren.content.ContentParams;
import com.obraren.content.ContentSdk;

import java.io.IOException;

/**
 * The web page of a Xiaoman scene, from the content server.
 */
public class XiaomanWebFragment extends Fragment {

    private static final String ARG_SCENE_ID = "sceneId";

    /**
     * Set only by the XiaomanFragment that creates this fragment, so a fragment the system
     * recreates has no owner and its titles are dropped.
     */
    private XiaomanFragment owner;
    /**
     * Null until onCreateView runs; callers check for that.
     */
    private WebView webView;

    static XiaomanWebFragment newInstance(String sceneId) {
        XiaomanWebFragment fragment = new XiaomanWebFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SCENE_ID, sceneId);
        fragment.setArguments(args);
        return fragment;
    }

    void setOwner(XiaomanFragment owner) {
        this.owner = owner;
    }

    WebView getWebView() {
        return webView;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps the links the page opens inside this view.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (owner != null) {
                    owner.onReceivedTitle(title);
                }
            }
        });
        String sceneId = requireArguments().getString(ARG_SCENE_ID);
        ContentParams params = ContentSdk.getParams();
        // Without parameters or keys, the app key is sent as an empty string.
        ContentKeyConfig keys = params == null ? null : params.getContentKeyConfig();
        try {
            webView.loadUrl(ContentSdk.url("/content/xiaoman/scene?id=" + Uri.encode(sceneId)
                    + "&appKey=" + Uri.encode(keys == null ? "" : keys.getXiaomanContentAppKey())));
        } catch (IOException e) {
            // When the SDK has no host, the error is logged and the blank WebView is still
            // returned.
            ContentLog.e("XiaomanScene", e.getMessage());
        }
        return webView;
    }
}
