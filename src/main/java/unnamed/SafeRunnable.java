package unnamed;

/**
 *  Runs the wrapped task at most once and swallows any error it throws
 */
public class SafeRunnable implements Runnable {

    private Runnable delegate;

    public long delayMillis;


    public SafeRunnable(Runnable delegate, long delayMillis) {
        this.delegate = delegate;
        this.delayMillis = delayMillis;
    }

    @Override
    public void run() {
        try {
            if (delegate != null) {
                delegate.run();
                delegate = null;
            }
        }
        catch (Throwable err) {
            if (err instanceof NoClassDefFoundError) {
                // ignored silently
            } else {
                err.printStackTrace();
            }
        }
    }
}
