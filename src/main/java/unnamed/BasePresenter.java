package unnamed;

import android.content.Context;

/**
 * A presenter of a view: holds the context and the view it answers to.
 */
public abstract class BasePresenter<V> implements Lifecycle2 {

    protected Context context;
    protected V view;
    protected boolean destroyed;

    public BasePresenter(Context context, V view) {
        this.context = context;
        this.view = view;
    }
}
