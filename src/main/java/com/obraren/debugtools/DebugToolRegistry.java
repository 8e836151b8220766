/*
 * Process-wide singleton that holds an ordered list of debug models and a separate map from each
 * model's tag to its model. openPage opens a model's detail page directly when exactly one model
 * is listed, and the list page otherwise. addModel and clearModels change only the list, and
 * putModelByTag changes only the map, so callers must keep the two in step.
 */
package com.obraren.debugtools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obraren.debugtools.model.DebugModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DebugToolRegistry {

    private Context appContext;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static DebugToolRegistry instance;
    private List<DebugModel> models;
    private HashMap<Long, DebugModel> modelsByTag;


    private DebugToolRegistry(Context context) {
        this.appContext = context.getApplicationContext();
        this.models = new ArrayList<>();
        modelsByTag = new HashMap<>();
    }

    /**
     * The context is used only when the instance is first created; later arguments are ignored.
     */
    public static DebugToolRegistry getInstance(Context context) {
        if (instance == null) {
            synchronized (DebugToolRegistry.class) {
                if (instance == null) {
                    instance = new DebugToolRegistry(context);
                }
            }
        }
        return instance;
    }

    public List<DebugModel> getModels() {
        // Returns the live list, so changes made by callers affect the registry.
        return models;
    }

    public void openPage() {
        DebugToolRegistry registry = DebugToolRegistry.getInstance(appContext);
        List<DebugModel> models = registry.getModels();
        if(models.size() == 1) {
            DebugModel model = models.get(0);
            DebugToolSecondPageActivity.start(appContext, model);
        }else {
            Intent intent = new Intent(appContext, DebugToolPageActivity.class);
            if(!(appContext instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            appContext.startActivity(intent);
        }
    }

    public DebugToolRegistry addModel(DebugModel model) {
        this.models.add(model);
        return this;
    }

    public void putModelByTag(DebugModel model) {
        modelsByTag.put(model.getDebugModelTag(),model);
    }

    public DebugToolRegistry clearModels() {
        this.models.clear();
        return this;
    }

    public DebugModel getModelByTag(long tag) {
        // An unknown tag gives null; a tag stored twice returns the model put last.
        return modelsByTag.containsKey(tag) ? modelsByTag.get(tag) : null;
    }
}
