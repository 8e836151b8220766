/*
 * Attaches a LifecycleObserver to an Activity's lifecycle and detaches it later. An androidx
 * FragmentActivity supplies its own Lifecycle. Any other Activity gets a framework Fragment, added
 * once under a fixed tag, whose Lifecycle is used instead. bind registers the observer and returns
 * the LifecycleBinding that unbind needs.
 */
package com.obraren.sceneadsdk.adcore.ad.lifecycle;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.obraren.step_obraren.StringDecryptor;

public class LifecycleBinder {

    /**
     * 绑定给定的ctx的生命周期到观察者
     */
    public static LifecycleBinding bind(Activity ctx, LifecycleObserver observer) {
        LifecycleBinding handler;
        // The type check chooses the source of the Lifecycle: FragmentActivity already exposes
        // one, while a plain Activity needs the tagged helper fragment.
        if (ctx instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) ctx;
            handler = new ActivityBinding(activity);
        } else {
            handler = new FragmentBinding(ctx);
        }
        // The observer is registered before the binding is returned, so the caller keeps the
        // binding only for a later unbind.
        handler.addObserver2(observer);
        return handler;
    }

    /**
     * A null binding is ignored. For the plain-Activity path, removal finds the fragment by tag
     * again, so it only works while that fragment is still attached.
     */
    public static void unbind(LifecycleBinding binding, LifecycleObserver listener){
        if(binding != null){
            binding.removeObserver2(listener);
        }

    }

    public interface LifecycleBinding {

        void addObserver2(LifecycleObserver observer);

        void removeObserver2(LifecycleObserver listener);

    }

    /**
     * Delegates straight to the activity's own Lifecycle and does not call setLifecycle on
     * AutoUnregisterLifeObserver instances.
     */
    private static final class ActivityBinding implements LifecycleBinding {

        private final FragmentActivity activity;

        public ActivityBinding(FragmentActivity activity) {
            this.activity = activity;
        }

        @Override
        public void addObserver2(LifecycleObserver observer) {
            activity.getLifecycle().addObserver(observer);
        }

        @Override
        public void removeObserver2(LifecycleObserver listener) {
            activity.getLifecycle().removeObserver(listener);
        }
    }

    /**
     * Holds only the activity. The fragment is looked up by tag on every call, so several bindings
     * on one activity share a single helper fragment.
     */
    private static final class FragmentBinding implements LifecycleBinding {

        private final Activity activity;
        /**
         * The fixed tag used both to add the helper fragment and to find it again in add and
         * remove.
         */
        private static final String fragmentTag = StringDecryptor.decryptStringAlt("");

        public FragmentBinding(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void addObserver2(LifecycleObserver observer) {
            FragmentManager tm = activity.getFragmentManager();
            FragmentTransaction transaction = tm.beginTransaction();

            // Looking up the tag first makes repeated binds reuse the existing fragment. The
            // transaction begun above is committed only when a new fragment is added.
            Fragment fragment = activity.getFragmentManager().findFragmentByTag(fragmentTag);
            if (fragment == null) {
                fragment = new LifecycleFragment();
                transaction.add(fragment, fragmentTag);
                transaction.commitAllowingStateLoss();
            }

            // The cast requires that whatever fragment sits under the tag implements
            // LifecycleOwner; anything else throws ClassCastException.
            Lifecycle lifecycle = ((LifecycleOwner) fragment).getLifecycle();
            // Only on this path is an AutoUnregisterLifeObserver handed the fragment's Lifecycle,
            // and that happens before it is registered.
            if (observer instanceof AutoUnregisterLifeObserver) {
                ((AutoUnregisterLifeObserver) observer).setLifecycle(lifecycle);
            }
            lifecycle.addObserver(observer);
        }

        @Override
        public void removeObserver2(LifecycleObserver listener) {
            // If no fragment is found under the tag, nothing is removed and no error is raised.
            Fragment fragment = activity.getFragmentManager().findFragmentByTag(fragmentTag);
            if (fragment != null) {
                Lifecycle lifecycle = ((LifecycleOwner) fragment).getLifecycle();
                lifecycle.removeObserver(listener);
            }
        }
    }
}
