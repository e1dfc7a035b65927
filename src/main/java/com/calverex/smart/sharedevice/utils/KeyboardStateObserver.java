/*
 * Reports when the soft keyboard appears or disappears on an activity. It listens to global layout
 * changes on the content view and compares the visible window frame with the root view's height.
 * getKeyboardStateObserver keeps one observer per activity in a static map and registers the
 * layout listener as soon as that observer is created. unregister removes the listener and drops
 * the map entry. The listener is called only when the state flips, never on every layout pass.
 */
package com.calverex.smart.sharedevice.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import java.util.WeakHashMap;

/**
 * Tells a page's listener when the soft keyboard shows or hides (the page's visible height drops
 * by more than a quarter of its root); one observer per page, dropped with unregister.
 */
public class KeyboardStateObserver {

    public interface OnKeyboardVisibilityListener {
        void onKeyboardShow();

        void onKeyboardHide();
    }

    /**
     * Keyed per activity, so repeated calls for one activity share a single observer and a single
     * layout listener.
     */
    private static final WeakHashMap<Activity, KeyboardStateObserver> OBSERVERS = new WeakHashMap<>();

    private final View root;
    private OnKeyboardVisibilityListener listener;
    /**
     * Starts false, so a first layout pass with the keyboard already hidden triggers no callback.
     */
    private boolean shown;
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            int height = root.getRootView().getHeight();
            // The keyboard counts as shown when more than a quarter of the root height is hidden
            // below the visible frame. With a root 2000 px tall the threshold is 500: a visible
            // bottom of 1400 leaves 600, which counts as shown, while 1600 leaves 400, which
            // counts as hidden. A height of 0 always counts as hidden.
            boolean nowShown = height > 0 && height - visible.bottom > height / 4;
            // State is still tracked while no listener is set, so a listener set later only hears
            // about later flips.
            if (nowShown != shown) {
                shown = nowShown;
                if (listener != null) {
                    if (shown) {
                        listener.onKeyboardShow();
                    } else {
                        listener.onKeyboardHide();
                    }
                }
            }
        }
    };

    private KeyboardStateObserver(Activity activity) {
        root = activity.findViewById(android.R.id.content);
        // Listening begins here, before any listener is set.
        root.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public static KeyboardStateObserver getKeyboardStateObserver(Activity activity) {
        KeyboardStateObserver observer = OBSERVERS.get(activity);
        if (observer == null) {
            observer = new KeyboardStateObserver(activity);
            OBSERVERS.put(activity, observer);
        }
        return observer;
    }

    public void setKeyboardVisibilityListener(OnKeyboardVisibilityListener listener) {
        this.listener = listener;
    }

    public static void unregister(Activity activity) {
        KeyboardStateObserver observer = OBSERVERS.remove(activity);
        if (observer != null) {
            // Removes the same listener instance that the constructor added, and clears the
            // callback.
            observer.root.getViewTreeObserver().removeOnGlobalLayoutListener(observer.layoutListener);
            observer.listener = null;
        }
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a focused view there is no window token to pass, so nothing is hidden.
        if (focus != null && manager != null) {
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
