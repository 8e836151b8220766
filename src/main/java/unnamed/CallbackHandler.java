/*
 * Turns messages on the given Looper into calls on a ResultCallback4: what 1 finishes with false,
 * and what 2 passes the Boolean in obj to updateResult, using false when obj is null. Other what
 * values are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class CallbackHandler extends Handler {
    final ResultCallback4 owner;
    public CallbackHandler(ResultCallback4 owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }
    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
            case 1:
                owner.finishWithResult(false);
                break;
            case 2:
                boolean payload = false;
                // A non-null obj must be a Boolean, or the cast throws ClassCastException.
                if(message.obj != null) payload = (Boolean) message.obj;
                owner.updateResult(payload);
                break;
        }
    }
}
