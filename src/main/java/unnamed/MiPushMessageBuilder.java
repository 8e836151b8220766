/*
 * Gathers broadcast action lists queued in two static strings into one report string. Each list
 * gets a prefix read from BroadcastActionsReceiver and is capped at ten entries, and each queue is
 * cleared once it has been used.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.push.mpcd.BroadcastActionsReceiver;

/**
 * 与BroadcastActionsReceiver配套使用，汇总收集到的广播动作
 */
public class MiPushMessageBuilder extends BaseInfoProvider {
    /**
     * Shared static queues that buildActions empties after reading.
     */
    public static String pendingActionsB = "";
    public static String pendingActionsA = "";

    public MiPushMessageBuilder(Context context, int i) {
        super(context, i);
    }

    /**
     * Returns "" if either the prefix or the list is empty. For more than ten comma-separated
     * actions it appends only the last ten, in reverse order: with a0..a11 it adds
     * "a11,a10,...,a2" after the prefix. Otherwise the list is appended unchanged.
     */
    private String appendLimitedActions(String result, String listActions) {
        if (TextUtils.isEmpty(result) || TextUtils.isEmpty(listActions)) {
            return "";
        }
        String[] broadcastActions = listActions.split(",");
        if (broadcastActions.length > 10) {
            for (int i = broadcastActions.length - 1; i >= broadcastActions.length - 10; i--) {
                result += (i < broadcastActions.length - 1 ? "," : "") + broadcastActions[i];
            }
            return result;
        } else {
            return result + listActions;
        }
    }

    @Override
    public int getMessageCode() {
        // The fixed code 12 is this provider's message code.
        return 12;
    }

    @Override
    public com.xiaomi.xmpush.thrift.d getPushType() {
        return com.xiaomi.xmpush.thrift.d.BroadcastAction;
    }

    @Override
    public String buildActions() {
        String result = "";
        // The A list is handled before the B list, and the two prefixed segments are joined with
        // no separator between them.
        if (!TextUtils.isEmpty(pendingActionsA)) {
            result += appendLimitedActions(BroadcastActionsReceiver.oOOOoooO, pendingActionsA);
            pendingActionsA = "";
        }
        if (!TextUtils.isEmpty(pendingActionsB)) {
            result += appendLimitedActions(BroadcastActionsReceiver.oOO0O00O, pendingActionsB);
            pendingActionsB = "";
        }
        return result;
    }
}
