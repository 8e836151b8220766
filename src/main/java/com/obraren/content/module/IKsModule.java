/*
 * Declares the video module, which loads a video page for a content position onto an activity.
 */
package com.obraren.content.module;

import android.app.Activity;

import com.obraren.content.model.ContentConfig;
import com.obraren.content.video.VideoParams;

/**
 * The Kuaishou video module.
 */
public interface IKsModule {
    void loadVideo(Activity activity, VideoParams videoParams, ContentConfig contentConfig);
}
