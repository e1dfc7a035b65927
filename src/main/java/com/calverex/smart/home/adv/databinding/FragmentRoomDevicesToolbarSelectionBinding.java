/*
 * Binds a layout whose root is a LinearLayout holding a TextView with the id name. Both inflate
 * overloads end in bind, which looks up that TextView and throws if it is absent. The root is
 * exposed twice: through getRoot and through the selectRoot field.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.adv.R;

/**
 * ViewBinding for fragment_room_devices_toolbar_selection.xml
 */
public final class FragmentRoomDevicesToolbarSelectionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView name;

    /**
     * This is the same object as rootView. bind casts the root rather than searching for it,
     * because the child lookup only searches below the root.
     */
    @NonNull
    public final LinearLayout selectRoot;

    private FragmentRoomDevicesToolbarSelectionBinding(@NonNull LinearLayout rootView,
            @NonNull TextView name, @NonNull LinearLayout selectRoot) {
        this.rootView = rootView;
        this.name = name;
        this.selectRoot = selectRoot;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRoomDevicesToolbarSelectionBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRoomDevicesToolbarSelectionBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false still lets parent supply layout params, and it returns the inflated root
        // instead of the parent. If attachToParent is true, parent must not be null, or addView
        // throws.
        View root = inflater.inflate(R.layout.fragment_room_devices_toolbar_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRoomDevicesToolbarSelectionBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this block with id still holding the missing view's id, so
        // the throw below can name that view.
        missingId: {
            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            LinearLayout selectRoot = (LinearLayout) rootView;

            return new FragmentRoomDevicesToolbarSelectionBinding((LinearLayout) rootView, name,
                    selectRoot);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
