/*
 * A debug menu page: a title plus either a click action or a list of items added with appendItem.
 * Each instance gets a tag, unique within the process, that lets the page be found again from an
 * intent.
 */
package com.obraren.debugtools.model;

import android.content.Context;

import com.obraren.debugtools.model.subitem.DebugModelItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 调试菜单中的一页：标题、点击动作或一组调试项
 */
public class DebugModel {

    /**
     * Shared counter that starts at 1 and is read under the class lock in the constructor, so two
     * models made at once never get the same tag; it starts over with each new process.
     */
    private static long nextTag = 1;

    private final long debugModelTag;
    private final String title;
    private final Runnable clickAction;
    private final List<DebugModelItem> items = new ArrayList<>();

    private DebugModel(String title, Runnable clickAction) {
        synchronized (DebugModel.class) {
            this.debugModelTag = nextTag++;
        }
        this.title = title;
        this.clickAction = clickAction;
    }

    public static DebugModel newDebugModel(Context context, String title) {
        return new DebugModel(title, null);
    }

    public static DebugModel newDebugModel(Context context, String title, Runnable clickAction) {
        return new DebugModel(title, clickAction);
    }

    public DebugModel appendItem(DebugModelItem item) {
        items.add(item);
        return this;
    }

    public long getDebugModelTag() {
        return debugModelTag;
    }

    public String getTitle() {
        return title;
    }

    public Runnable getClickAction() {
        return clickAction;
    }

    public List<DebugModelItem> getItems() {
        return items;
    }
}
