/*
 * Declares the novel module, which loads a novel page for a content position onto an activity.
 */
package com.obraren.content.module;

import android.app.Activity;

import com.obraren.content.model.ContentConfig;
import com.obraren.content.novel.NovelParams;

/**
 * The Xiaoman novel module.
 */
public interface IXiaomanNovelModule {
    void loadNovel(Activity activity, NovelParams novelParams, ContentConfig contentConfig);
}
