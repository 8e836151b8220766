/*
 * Static bind and unbind entry points taking a BroadcastHelper.ActionListener and a token; both
 * return without acting on either argument.
 */
package unnamed;

public final class CallbackBinder {

    public static void bindListener(BroadcastHelper.ActionListener listener, String token) {

    }

    public static void unbindListener(BroadcastHelper.ActionListener listener, String token) {

    }
}
