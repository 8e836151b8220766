package wendu.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Stand-in for DSBridge's DWebView (com.github.wendux:DSBridge-Android, served by JitPack only):
 * a WebView that runs a script given as one string.
 */
public class DWebView extends WebView {

    public DWebView(Context context) {
        super(context);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Runs the script in the page; its result is not needed by the callers. */
    public void evaluateJavascript(String script) {
        evaluateJavascript(script, null);
    }
}
