/*
 * Implements ViewBinding around a RelativeLayout root that getRoot returns from the rootView
 * field; no child views are bound.
 */
package com.calverex.smart.panel.commons.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewAiFloatingBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
