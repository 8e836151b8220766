/*
 * Stand-in for com.didi.union.LAListener of the lock-screen SDK (no public artifact): the listener
 * that the SDK hands each lock-screen moment to (context, the system's intent, the scene).
 */
package com.didi.union;

import android.content.Context;
import android.content.Intent;

public interface LAListener {

    void lock(Context context, Intent intent, String scene);
}
