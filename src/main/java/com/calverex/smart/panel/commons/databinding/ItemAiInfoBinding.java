/*
 * Implements ViewBinding for a ConstraintLayout root, returned by getRoot from the rootView field;
 * the class binds no child views.
 */
package com.calverex.smart.panel.commons.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemAiInfoBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootView;

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
