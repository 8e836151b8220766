package com.obraren.sceneadsdk.support.functions.WinningDialog;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.obraren.step_obraren.StringDecryptor;

/**
 * The winning dialog that a web action opens: shows the prize text it is given.
 */
public class GeneralWinningDialog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView content = new TextView(this);
        content.setText(getIntent().getStringExtra(StringDecryptor.decryptStringAlt("")));
        setContentView(content);
    }
}
