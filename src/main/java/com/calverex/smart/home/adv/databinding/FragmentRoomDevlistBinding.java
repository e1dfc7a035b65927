/*
 * Wraps a layout whose root is a ConstraintLayout and that exposes no child views, so binding only
 * checks the root for null and casts it. The one-argument inflate delegates with no parent and no
 * attachment. The three-argument form inflates, optionally adds the root to the parent, and then
 * binds it.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.home.adv.R;

/**
 * ViewBinding for fragment_room_devlist.xml
 */
public final class FragmentRoomDevlistBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private FragmentRoomDevlistBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRoomDevlistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRoomDevlistBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. Adding the view by hand afterwards keeps
        // root pointing at the inflated view rather than at parent.
        View root = inflater.inflate(R.layout.fragment_room_devlist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRoomDevlistBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other type makes this cast throw ClassCastException.
        return new FragmentRoomDevlistBinding((ConstraintLayout) rootView);
    }
}
