/*
 * Shows a countdown number in the TextView held by CountdownTextHolder, formatted with a fixed
 * pattern, and hides the view once the value drops below zero.
 */
package unnamed;

import android.widget.TextView;

import com.obraren.sceneadsdk.adcore.utils.common.ViewUtils;
import com.obraren.step_obraren.StringDecryptor;

public class CountdownTextRenderer extends CountdownTextHolder {

    public CountdownTextRenderer(TextView textView) {
        super(textView);
    }

    @Override
    public void render(int time) {
        TextView textView = getTextView();
        if (textView != null) {
            textView.setText(String.format(StringDecryptor.decryptStringAlt("CFNB"), time));
        }
        if (time < 0) {
            ViewUtils.hide(textView);
        }
    }
}
