/*
 * Passes one lifecycle step to the listeners from the registry in two passes, so every Pre hook
 * has run before any completed hook. With listeners A and B, ON_RESUME calls
 * A.onPreFragmentResumed, then B.onPreFragmentResumed, then A.onFragmentResumed, then
 * B.onFragmentResumed.
 */
package unnamed;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.tuya.smart.homepage.trigger.api.listener.ILifecycleListener;

/**
 * Hands one home page lifecycle step to every registered lifecycle listener: first each
 * listener's Pre hook, then each listener's completed hook. Steps without hooks (stop, destroy)
 * reach nobody.
 */
public class PageLifecycleDispatcher {
    private final Activity activity;
    private final Fragment fragment;

    public PageLifecycleDispatcher(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public void dispatch(PageLifecycleEvent event) {
        for (ILifecycleListener listener : LifecycleListenerRegistry.getInstance().getListeners()) {
            switch (event) {
                case ON_CREATE: listener.onPreFragmentCreated(activity, fragment); break;
                case ON_START: listener.onPreFragmentStarted(activity, fragment); break;
                case ON_RESUME: listener.onPreFragmentResumed(activity, fragment); break;
                case ON_PAUSE: listener.onPreFragmentPaused(activity, fragment); break;
                // ON_STOP and ON_DESTROY have no Pre hook, so this pass skips them.
                default: break;
            }
        }
        for (ILifecycleListener listener : LifecycleListenerRegistry.getInstance().getListeners()) {
            switch (event) {
                case ON_CREATE: listener.onFragmentCreated(activity, fragment); break;
                case ON_START: listener.onFragmentStarted(activity, fragment); break;
                case ON_RESUME: listener.onFragmentResumed(activity, fragment); break;
                case ON_PAUSE: listener.onFragmentPaused(activity, fragment); break;
                // By this switch, ON_DESTROY reaches the completed hook. ON_STOP reaches no hook
                // in either pass.
                case ON_DESTROY: listener.onFragmentDestroyed(activity, fragment); break;
                default: break;
            }
        }
    }
}
