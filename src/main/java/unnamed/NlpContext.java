/*
 * Process-wide ContextWrapper singleton that owns a background HandlerThread, with a
 * MessageHandler on its looper, and a list of result listeners. The constructor starts the thread,
 * initialises PhoneInfo and posts message 101 after one second. scheduleTimeout posts 102 after
 * ten seconds. start and stop delegate to ConnectionCallback's singleton, and initServices
 * registers the dispatcher with ConnectivityMonitor.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.List;

public class NlpContext extends ContextWrapper {

    private static NlpContext instance;
    private boolean initialized = false;
    /**
     * Raw list of Listener2; addListener keeps out repeats of the same reference.
     */
    List listeners = new ArrayList();
    /**
     * Holds only the mode passed with the most recently added listener.
     */
    private int mode = 0;
    /**
     * Registered with ConnectivityMonitor by initServices.
     */
    private NetworkChangeListener dispatcher = new NetworkChangeForwarder(this);

    private boolean running = false;
    private HandlerThread workerThread = new HandlerThread("metoknlp_app");
    private Handler handler;

    private NlpContext(Context context) {

        super(context);
        workerThread.start();
        handler = new MessageHandler(this, workerThread.getLooper());
        PhoneInfo.init(context);
        handler.sendEmptyMessageDelayed(101, 1000L);
    }


    /**
     * Later calls ignore their context and return the first instance.
     */
    public static NlpContext getInstance(Context context) {
        if (instance == null) {
            instance = new NlpContext(context);
        }
        return instance;
    }


    final void start() {
        // Set once here; stop does not clear it, so isRunning stays true afterwards.
        if (!running) {
            running = true;
        }
        ConnectionCallback.getInstance().start(this);
    }


    /**
     * Returns null until getInstance has run.
     */
    public static NlpContext peekInstance() {
        NlpContext ret = instance;
        return ret == null ? null : ret;
    }

    final void scheduleTimeout() {
        handler.sendEmptyMessageDelayed(102, 10000L);
    }

    public void initServices() {
        // Passes the static instance rather than this; once the singleton exists, the two are the
        // same.
        ContextHolder.init(instance);
        ConnectivityMonitor.init(instance);
        ConnectivityMonitor monitor = ConnectivityMonitor.getInstance();
        monitor.addListener(dispatcher);
    }

    /**
     * Runs on the caller's thread and skips null entries.
     */
    public void notifyListeners(String result) {
        for (Object obj : this.listeners) {
            Listener2 listener = (Listener2) obj;
            if (listener != null) {
                listener.onResult(result);
            }
        }
    }

    public void stop() {
        ConnectionCallback.getInstance().stop();
    }

    public int getMode() {
        return this.mode;
    }

    public Handler getHandler() {
        return this.handler;
    }

    public void addListener(Listener2 newListener, int mode) {
        for (Listener2 oldListener : (List<Listener2>) this.listeners) {
            // A repeated listener returns early and leaves mode unchanged.
            if (oldListener == newListener)
                return;
        }
        this.mode = mode;
        this.listeners.add(newListener);
    }

    public boolean isRunning() {
        return this.running;
    }
}
