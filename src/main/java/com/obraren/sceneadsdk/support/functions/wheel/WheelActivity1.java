/*
 * Activity whose whole content is a single TextView showing the wheel title string, taken from the
 * R class of the com.quavafen.stepaward package.
 */
package com.obraren.sceneadsdk.support.functions.wheel;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.quavafen.stepaward.R;

/**
 * The lucky-wheel page that the wheel tab opens.
 */
public class WheelActivity1 extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.wheel_title);
        setContentView(title);
    }
}
