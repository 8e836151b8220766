/*
 * Builds a debug menu entry whose dialog reads and writes string values in ExternalPropertiesStore
 * under a key the user types. Read fills the value field with the stored value, or with an empty
 * string when the key has none. Save stores the value field's current text under the key.
 */
package com.obraren.sceneadsdk.debug;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.obraren.debugtools.model.DebugModel;
import com.obraren.sceneadsdk.R;

/**
 * 调试菜单：读写外部配置文件中的变量
 */
public class InformationEdit {

    public static DebugModel createDebugModel(Activity activity) {
        return DebugModel.newDebugModel(activity, activity.getString(R.string.debug_edit_title), () -> {
            // The two fields are looked up once here and captured by both button handlers, so each
            // handler reads the fields' text at the moment its button is pressed.
            View view = activity.getLayoutInflater().inflate(R.layout.dialog_debug_edit, null);
            EditText key = view.findViewById(R.id.debug_edit_key);
            EditText value = view.findViewById(R.id.debug_edit_value);
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.debug_edit_title)
                    .setView(view)
                    .setNeutralButton(R.string.debug_edit_read, (dialog, which) -> value.setText(
                            ExternalPropertiesStore.getInstance().getString(key.getText().toString(), "")))
                    .setPositiveButton(R.string.debug_edit_save, (dialog, which) -> ExternalPropertiesStore.getInstance()
                            .putString(key.getText().toString(), value.getText().toString()))
                    .show();
        });
    }
}
