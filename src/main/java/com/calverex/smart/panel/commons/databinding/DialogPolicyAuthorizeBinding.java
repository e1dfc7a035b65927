/*
 * Implements ViewBinding with a LinearLayout root; getRoot hands back the rootView field, and no
 * child views or factory methods are defined.
 */
package com.calverex.smart.panel.commons.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogPolicyAuthorizeBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
