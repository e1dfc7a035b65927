/*
 * Singleton that follows the focused window's root view, keeps the floating icon in that window
 * and triggers string collection for the language debug tool. attachToActivity and
 * detachFromActivity, called on activity resume and pause, move the icon and the focus listener
 * between decor views. On each focus change it re-homes the icon if the root view changed and then
 * watches layout. After a first collection, a layout pass with an unchanged size schedules a
 * refresh. The refresh repeats every 300 ms while debug text remains, up to three times per focus
 * change. The posted work runs on one Handler, bound to the looper of the thread that first calls
 * getInstance.
 */
package com.calverex.smart.language.debug.tool.manager;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;

import com.calverex.smart.language.debug.tool.collect.LangCollector;
import com.calverex.smart.language.debug.tool.util.ViewUtil;

import java.util.concurrent.atomic.AtomicInteger;

public class WindowStatusManager implements ViewTreeObserver.OnWindowFocusChangeListener {

    /**
     * The root view being watched; set on attach and replaced when focus moves to another root.
     */
    private View monitoredView;
    /**
     * -1 means no size seen yet, so the first layout pass only records the size.
     */
    private int lastWidth = -1;
    private int lastHeight = -1;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private View layoutListenerView;

    final Handler handler = new Handler();
    /**
     * Refreshes done since the last startLayoutWatch; caps the repeat loop.
     */
    private AtomicInteger refreshCount = new AtomicInteger(0);

    public static WindowStatusManager getInstance() {
        return InstanceHolder.instance;
    }

    private void collectLanguageStrings() {
        LangCollector.INSTANCE.collectStrings(monitoredView);
    }

    final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Stops as soon as ViewUtil finds no debug text in the view.
            if (ViewUtil.INSTANCE.containsDebugText(monitoredView)) {

                new StringBuilder().append("refresh count: ").append(refreshCount.get());
                // getAndIncrement checks the old value, so refreshes run at counts 0, 1 and 2 and
                // the fourth run stops; at most three refreshes take place.
                if (refreshCount.getAndIncrement() < 3) {
                    LangCollector.INSTANCE.refreshStrings(monitoredView);
                    handler.postDelayed(this, 300);
                } else {
                    handler.removeCallbacks(this);
                }
            } else {
                handler.removeCallbacks(this);
            }
        }
    };

    private void startLayoutWatch() {
        // Resetting the count gives each focus change a fresh set of up to three refreshes.
        refreshCount.getAndSet(0);
        if (monitoredView != null) {
            lastWidth = -1;
            lastHeight = -1;
            // The old listener is removed from the view it was added to, not from the new one, so
            // listeners do not pile up across focus changes.
            if (layoutListener != null && layoutListenerView != null) {
                layoutListenerView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
            layoutListenerView = monitoredView;
            monitoredView.getViewTreeObserver()
                    .addOnGlobalLayoutListener(
                            layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    int width = monitoredView.getWidth();
                                    int height = monitoredView.getHeight();
                                    // A changed size means layout is still settling, so the size
                                    // is only recorded. A pass with the same size as the last one
                                    // schedules a refresh 300 ms later, and removeCallbacks keeps
                                    // at most one pending.
                                    if (lastWidth != width || lastHeight != height) {
                                        lastWidth = width;
                                        lastHeight = height;
                                    } else {
                                        handler.removeCallbacks(refreshRunnable);
                                        handler.postDelayed(refreshRunnable, 300);
                                    }
                                }
                            });
            // The first collection is posted to the view's queue, so it runs after work already
            // queued there.
            monitoredView.post(
                    () -> {
                        collectLanguageStrings();
                    });
        }
    }

    public void attachToActivity(Activity activity) {

        // The icon is removed from its previous window first, so the forced add below can place a
        // new view in this activity.
        if (FloatWindowManager.getInstance().isFloatViewAttached()) {
            FloatWindowManager.getInstance().removeFloatView();
        }
        monitoredView = activity.getWindow().getDecorView();
        monitoredView.getViewTreeObserver().addOnWindowFocusChangeListener(this);
        // A forced add rebuilds the view and params for this activity; the x, y position is kept
        // from the old params.
        if (!FloatWindowManager.getInstance().isFloatViewAttached() && FloatWindowManager.getInstance().isInitialized()) {
            FloatWindowManager.getInstance().addFloatView(activity, true);
        }

    }

    public void detachFromActivity(Activity activity) {
        // Removes the icon through this activity's window manager and stops focus tracking on its
        // decor view.
        FloatWindowManager.getInstance().removeFloatViewFromContext(activity);
        activity.getWindow().getDecorView().getViewTreeObserver().removeOnWindowFocusChangeListener(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (!FloatWindowManager.getInstance().isInitialized())
            return;
        View currentRootView = ViewUtil.INSTANCE.getCurrentRootView();

        new StringBuilder().append("onWindowFocusChanged: ").append(currentRootView);

        // Losing focus while the watched root also has none takes the icon out of that window.
        if (!hasFocus && !this.monitoredView.hasWindowFocus()) {
            FloatWindowManager.getInstance().removeFloatViewFromContext(monitoredView.getContext());
        }
        // A different root takes over: the icon is removed from the old root's window and added to
        // the new one.
        if (currentRootView != null && currentRootView != this.monitoredView) {
            FloatWindowManager.getInstance().removeFloatViewFromContext(monitoredView.getContext());
            this.monitoredView = currentRootView;
            // Not forced, so the existing view and params are reused.
            FloatWindowManager.getInstance().addFloatView(currentRootView.getContext(), false);
        } else if (hasFocus && this.monitoredView != null) {
            if (!FloatWindowManager.getInstance().isFloatViewAttached()) {
                FloatWindowManager.getInstance().addFloatView(monitoredView.getContext(), false);

            }
        }
        // Runs on every focus change, whether focus is gained or lost, and restarts the layout
        // watch on the current root.
        startLayoutWatch();
    }


    private WindowStatusManager() {
    }

    private static final class InstanceHolder {
        private static final WindowStatusManager instance = new WindowStatusManager();
    }
}
