/*
 * Gives view binding for a spinner close item: getRoot returns the stored LinearLayout root under
 * the ViewBinding contract.
 */
package com.calverex.smart.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SpinnerCloseItemBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
