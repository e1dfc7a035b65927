/*
 * Exposes a stored RelativeLayout as the root view that the ViewBinding contract requires for a
 * list item.
 */
package com.calverex.smart.google.home.ui.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemGoogleHomeDevListBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootLayout;

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootLayout;
    }
}
