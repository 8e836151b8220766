/*
 * Keeps a single in-memory stack of Activity instances and answers questions about the top entry
 * and the entry just below it. Callers push and remove activities. The query methods read the
 * stack by position and return data only from a ScreenAutoTracker (screen URL) or a BaseActivity
 * (title), and "" in every other case. clear() nulls the stack and the next push lazily creates a
 * new one, so every method tolerates a null stack.
 */
package unnamed;

import android.app.Activity;

import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.quavafen.stepaward.base.activity.BaseActivity;

import java.util.Stack;

public class ActivityStack {

    private static final String TAG = "b1";

    /**
     * Created eagerly when the class loads, so the null check in getInstance only guards the
     * static field.
     */
    private static ActivityStack instance = new ActivityStack();
    private Stack<Activity> activityStack;

    private ActivityStack() {
        activityStack = new Stack<>();
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public String getPreviousScreenUrl() {
        // All four query methods share this guard and need at least two entries, so with one
        // activity on the stack even the top-only queries return "".
        if (activityStack == null || activityStack.empty() || activityStack.size() <= 1) {
            return "";
        }
        // Index size-2 is the entry directly below the top; with stack [A, B, C] this reads B.
        Activity activity = activityStack.get(activityStack.size() - 2);
        if (activity instanceof ScreenAutoTracker) {
            return ((ScreenAutoTracker) activity).getScreenUrl();
        }
        return "";
    }

    public void push(Activity activity) {
        if(activity == null){
            return;
        }
       if(activityStack == null){
           // Recreates the stack after clear() has set it to null.
           activityStack = new Stack<>();
       }
        activityStack.push(activity);
    }
    public String getTopTitle() {
        if (activityStack == null || activityStack.empty() || activityStack.size() <= 1) {
            return "";
        }
        Activity topActivity = activityStack.peek();
        if (topActivity instanceof BaseActivity && topActivity.getTitle()!=null) {
            // getTitle returns a CharSequence, so this cast relies on the title actually being a
            // String.
            return (String) topActivity.getTitle();
        }
        return "";
    }

    public void clear() {
        activityStack = null;
    }

    public void remove(Activity activity) {

        if(activity!=null){
            if(activityStack!=null){
                // Stack.remove drops only the first matching entry and keeps the order of the
                // rest; an activity that is not on the stack is ignored.
                activityStack.remove(activity);
            }
        }
    }
    public String getTopScreenUrl() {
        if (activityStack == null || activityStack.empty() || activityStack.size() <= 1) {
            return "";
        }
        Activity topActivity = activityStack.peek();
        if (topActivity instanceof ScreenAutoTracker) {
            return ((ScreenAutoTracker) topActivity).getScreenUrl();
        }
        return "";
    }

    public String getPreviousTitle() {
        if (activityStack == null || activityStack.empty() || activityStack.size() <= 1) {
            return "";
        }
        Activity activity = activityStack.get(activityStack.size() - 2);
        if (activity instanceof BaseActivity && activity.getTitle()!=null ) {
            return (String) activity.getTitle();
        }
        return "";
    }

}
