package com.calverex.smart.api.tab;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * A tab of the home screen, named in the app shell's config: its view in the tab bar and its page.
 */
public interface ITabGetter {

    View getIndicatorView(Context context);

    Fragment getFragment();

    /**
     * Whether the page draws under the status bar.
     */
    default boolean immersive() {
        return false;
    }

    /**
     * Whether the page gets the status bar's height as top padding.
     */
    default boolean autoPadding() {
        return true;
    }

    /**
     * Bits of the home page's callbacks that this tab's page receives (0b1 permission results).
     */
    default int getDeliveryCallbacks() {
        return 0;
    }
}
