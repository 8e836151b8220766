/*
 * Hosts a short-video feed loaded through AdWorker with a SceneAdRequest, showing a progress bar
 * while loading and a LoadFailView when loading fails. onCreateView binds both views and then
 * calls tryInit, and firstInit wires the failure view's refresh action before starting the first
 * load. Each reload builds a fresh AdWorker, and each resume sends a page-view event through
 * Analytics.
 */
package com.quavafen.stepaward.module.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.base.fragment.BaseFragment;
import com.quavafen.stepaward.business.view.LoadFailView;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleKuaiShouShortVideoLIstener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.step_obraren.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Analytics;

public class KsVideoFragment extends BaseFragment {

    private LoadFailView loadFailView;
    private ProgressBar progressBar2;
    /**
     * Replaced on every loadVideo call, so only the most recent worker is kept.
     */
    private AdWorker mAdWorker;

    /**
     * Retry path from the failure view: it starts a new load, then shows progress and hides the
     * failure view until a load callback settles the state.
     */
    private void refreshVideo() {
        loadVideo();
        progressBar2.setVisibility(View.VISIBLE);
        loadFailView.hide();
    }

    /**
     * The listener callbacks drive the view state: a failure swaps the progress bar for the
     * failure view, while loaded content only hides the progress bar.
     */
    private void loadVideo() {
        mAdWorker = new AdWorker(getActivity(),
                new SceneAdRequest(StringDecryptor.decryptStringAlt("")), null, new SimpleKuaiShouShortVideoLIstener() {

                    @Override
                    public void onAdFailed(String msg) {
                        super.onAdFailed(msg);
                        progressBar2.setVisibility(View.GONE);
                        loadFailView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onContentLoaded(Object o) {
                        progressBar2.setVisibility(View.GONE);
                    }
                });
        // The worker is stored before load() runs, so mAdWorker refers to the request in flight.
        mAdWorker.load();
    }

    private void sensorsAnalyticsPageView(String screenName) {
        JSONObject object = new JSONObject();
        try {
            // A null screen name is sent as an empty string, so the property is present in every
            // event.
            object.put(StringDecryptor.decryptStringAlt(""), screenName == null ? "" : screenName);
        } catch (JSONException e) {
        }

        Analytics.track3(StringDecryptor.decryptStringAlt(""), object);
    }

    @Override
    public void firstInit() {
        // Each retry goes through refreshVideo, which builds a new worker instead of reusing the
        // failed one.
        loadFailView.setOnRefreshListener(() -> refreshVideo());
        loadVideo();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_ks_video, container, false);

        loadFailView = contentView.findViewById(R.id.loadFailView);
        progressBar2 = contentView.findViewById(R.id.progressBar2);

        // Both views are assigned before tryInit, because firstInit and the load callbacks
        // dereference them.
        tryInit();
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this fragment reports another page view.
        sensorsAnalyticsPageView(StringDecryptor.decryptStringAlt(""));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public boolean onBackPressed() {
        // Returns false without acting, so this fragment adds no back-press handling of its own.
        return false;
    }


}
