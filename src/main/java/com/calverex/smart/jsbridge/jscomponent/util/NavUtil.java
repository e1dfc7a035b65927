package com.calverex.smart.jsbridge.jscomponent.util;

import android.graphics.Color;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.calverex.smart.jsbridge.R;
import com.calverex.smart.jsbridge.runtime.ContainerInstance;
import com.calverex.smart.jsbridge.runtime.HybridContext;

/**
 * The page's navigation bar as its bridge components set it.
 */
public final class NavUtil {

    private NavUtil() {
    }

    /** Colours the toolbar; a colour that isn't one (Color.parseColor) throws to the caller. */
    public static void setBackgroundColor(HybridContext context, String color) {
        int parsed = Color.parseColor(color);
        ContainerInstance container = context.getContainer();
        final Toolbar toolbar = container == null ? null : container.getToolbar();
        if (toolbar != null) {
            context.runOnUiThread(() -> toolbar.setBackgroundColor(parsed));
        }
    }

    public static void setTitle(HybridContext context, String title) {
        ContainerInstance container = context.getContainer();
        if (container != null) {
            context.runOnUiThread(() -> container.setTitle(title));
        }
    }

    /**
     * Shows the toolbar's right item (its menu item that the page hides at first) with the text;
     * a tap on it runs the listener. Nothing happens before the page's container is set.
     */
    public static void setRightItem(HybridContext context, String text, View.OnClickListener listener) {
        ContainerInstance container = context.getContainer();
        final Toolbar toolbar = container == null ? null : container.getToolbar();
        if (toolbar == null) {
            return;
        }
        context.runOnUiThread(() -> {
            MenuItem item = toolbar.getMenu().findItem(R.id.b);
            if (item == null) {
                return;
            }
            item.setTitle(text);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            item.setVisible(true);
            toolbar.setOnMenuItemClickListener(menuItem -> {
                if (menuItem.getItemId() == R.id.b && listener != null) {
                    listener.onClick(toolbar);
                }
                return true;
            });
        });
    }
}
