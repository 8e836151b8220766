/*
 * Builds the debug menu's first page: one text row for each model from DebugToolRegistry, in the
 * order the registry returns them.
 */
package com.obraren.debugtools;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obraren.debugtools.model.DebugModel;
import com.obraren.sceneadsdk.R;

/**
 * 调试菜单首页：列出 {@link DebugToolRegistry} 中的每一页
 */
public class DebugToolPageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_tool_page);
        ViewGroup list = findViewById(R.id.debug_tool_list);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (DebugModel model : DebugToolRegistry.getInstance(this).getModels()) {
            // Inflated against the list without attaching, so the row gets the list's layout
            // params and inflate returns the TextView itself rather than the parent.
            TextView entry = (TextView) inflater.inflate(R.layout.item_debug_tool_entry, list, false);
            entry.setText(model.getTitle());
            entry.setOnClickListener(v -> {
                // A model with a click action runs that action in place; a model without one opens
                // its own page of items.
                if (model.getClickAction() != null) {
                    model.getClickAction().run();
                } else {
                    DebugToolSecondPageActivity.start(this, model);
                }
            });
            list.addView(entry);
        }
    }
}
