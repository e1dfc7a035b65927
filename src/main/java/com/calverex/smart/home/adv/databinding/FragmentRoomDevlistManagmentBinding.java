/*
 * Holds the ConstraintLayout root of a layout that has no bound child views, so getRoot is the
 * only view it offers. Both inflate forms end in bind, which rejects a null view and casts it to
 * ConstraintLayout.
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
 * ViewBinding for fragment_room_devlist_managment.xml
 */
public final class FragmentRoomDevlistManagmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private FragmentRoomDevlistManagmentBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRoomDevlistManagmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRoomDevlistManagmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_room_devlist_managment, parent, false);
        // When attaching, parent must be non-null, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRoomDevlistManagmentBinding bind(@NonNull View rootView) {
        // A null passed despite the annotation fails here with the parameter's name, before the
        // cast is reached.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // If the layout's top element is not a ConstraintLayout, this cast throws
        // ClassCastException.
        return new FragmentRoomDevlistManagmentBinding((ConstraintLayout) rootView);
    }
}
