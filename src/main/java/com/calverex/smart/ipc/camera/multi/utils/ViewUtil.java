/*
 * View helpers for the camera panel. One inserts a view into a layer order set by priority; the
 * others add or remove a view after checking its parent state, and they print exceptions rather
 * than pass them on.
 */
package com.calverex.smart.ipc.camera.multi.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.calverex.smart.ipc.camera.ui.R;

public class ViewUtil {
    public enum ViewLevel {
        NONE(0), LOW(1), MEDIUM(100), HIGH(1000);
        int priority;
        ViewLevel(int priority) {
            this.priority = priority;
        }
    }

    /**
     * Inserts the view after every child whose level is not higher, so equal levels keep their
     * insertion order and higher levels stay on top. Untagged children count as NONE. For example,
     * children LOW and HIGH with a new MEDIUM give index 1.
     */
    public static void addViewByLevel(ViewGroup viewGroup, View view, ViewLevel viewLevel) {
        int childCount = viewGroup.getChildCount();
        int index = 0;
        int priority = viewLevel.priority;
        for (int i = 0; i < childCount; i++) {
            View child = viewGroup.getChildAt(i);
            Object tag = child.getTag(R.id.Vb);
            ViewLevel childViewLevel =  tag instanceof ViewLevel ? (ViewLevel) tag : ViewLevel.NONE;
            if (childViewLevel.priority > priority) break;
            index++;
        }
        view.setTag(R.id.Vb, viewLevel);
        viewGroup.addView(view, index);
    }

    /**
     * Adds only a view that has no parent; it returns false for null or for a view that is already
     * attached.
     */
    public static boolean addViewIfDetached(ViewGroup viewGroup, View view) {
        if (view == null) return false;
        if (view.getParent() == null) {
            try {
                viewGroup.addView(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    public static void removeViewFromParent(View view) {
        if (view == null) return;
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) parent;
            try {
                viewGroup.removeView(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
