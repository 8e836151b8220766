/*
 * Shows one debug model's page. start stores the model in DebugToolRegistry and passes only its
 * numeric tag in the intent. onCreate reads the tag back, looks the model up, and builds a row for
 * each switch item, which SwitchBinder wires to the item's setting.
 */
package com.obraren.debugtools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.obraren.debugtools.model.DebugModel;
import com.obraren.debugtools.model.subitem.DebugModelItem;
import com.obraren.debugtools.model.subitem.DebugModelItemSwitchFac.DebugModelItemSwitch;
import com.obraren.debugtools.view.DebugItemBinder;
import com.obraren.sceneadsdk.R;

/**
 * 调试菜单的一页：列出一个 {@link DebugModel} 的调试项
 */
public class DebugToolSecondPageActivity extends Activity {

    private static final String KEY_MODEL_TAG = "debug_model_tag";

    public static void start(Context context, DebugModel model) {
        DebugToolRegistry.getInstance(context).putModelByTag(model);
        Intent intent = new Intent(context, DebugToolSecondPageActivity.class);
        intent.putExtra(KEY_MODEL_TAG, model.getDebugModelTag());
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
        // an activity, such as the application.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_tool_second_page);
        DebugModel model = DebugToolRegistry.getInstance(this)
                .getModelByTag(getIntent().getLongExtra(KEY_MODEL_TAG, -1));
        // When the registry resolves no model for the tag, the page closes instead of showing an
        // empty list.
        if (model == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.debug_tool_title)).setText(model.getTitle());
        ViewGroup list = findViewById(R.id.debug_tool_items);
        for (DebugModelItem item : model.getItems()) {
            // Only switch items get a row; items of any other type are skipped.
            if (item instanceof DebugModelItemSwitch) {
                View row = LayoutInflater.from(this).inflate(R.layout.item_debug_tool_switch, list, false);
                new SwitchBinder(row).bind((DebugModelItemSwitch) item);
                list.addView(row);
            }
        }
    }

    private static final class SwitchBinder implements DebugItemBinder<DebugModelItemSwitch> {

        private final View row;

        SwitchBinder(View row) {
            this.row = row;
        }

        @Override
        public void bind(DebugModelItemSwitch item) {
            DebugModelItemSwitch.ISettingSwitch setting = item.getIDebugModelItemSetting();
            ((TextView) row.findViewById(R.id.debug_item_title)).setText(setting.showTitle());
            CompoundButton button = row.findViewById(R.id.debug_item_switch);
            // The initial state is set before the listener is attached, so it does not trigger
            // onChangeValue; a later toggle passes the new state and the button's context.
            button.setChecked(setting.defaultValue());
            button.setEnabled(setting.canClick());
            button.setOnCheckedChangeListener((v, checked) -> setting.onChangeValue(v.getContext(), checked));
        }
    }
}
