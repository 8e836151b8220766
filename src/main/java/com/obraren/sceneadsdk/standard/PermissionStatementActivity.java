/*
 * Activity that shows the permission statement layout and finishes when its close view is tapped.
 */
package com.obraren.sceneadsdk.standard;

import android.app.Activity;
import android.os.Bundle;

import com.obraren.sceneadsdk.R;

/**
 * 权限申请说明页：说明为何申请设备权限
 */
public class PermissionStatementActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_statement);
        findViewById(R.id.permission_statement_close).setOnClickListener(v -> finish());
    }
}
