/*
 * Binds the home_adv_card_space_medium_item layout to a ConstraintLayout root, an image view, a
 * container and three text views. inflate creates the layout and delegates to bind, which can also
 * wrap a root obtained elsewhere. bind takes the root itself as one field and searches for the
 * other five views by id before building the holder. A missing view aborts with a
 * NullPointerException that names it, and a root of the wrong type aborts with ClassCastException.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.adv.R;

public final class HomeAdvCardSpaceMediumItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Refers to the same object as rootView, because bind assigns it from the root itself rather
     * than from a lookup.
     */
    @NonNull
    public final ConstraintLayout clSpaceMediumItem;

    @NonNull
    public final ImageView ivDevice;

    @NonNull
    public final LinearLayout llData;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvUnit;

    @NonNull
    public final TextView tvValue;

    private HomeAdvCardSpaceMediumItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clSpaceMediumItem, @NonNull ImageView ivDevice,
            @NonNull LinearLayout llData, @NonNull TextView tvName, @NonNull TextView tvUnit,
            @NonNull TextView tvValue) {
        this.rootView = rootView;
        this.clSpaceMediumItem = clSpaceMediumItem;
        this.ivDevice = ivDevice;
        this.llData = llData;
        this.tvName = tvName;
        this.tvUnit = tvUnit;
        this.tvValue = tvValue;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeAdvCardSpaceMediumItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces an unattached root without parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeAdvCardSpaceMediumItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent false the inflater hands back the item root itself. Any attachment
        // happens on the next line and needs a non-null parent.
        View root = inflater.inflate(R.layout.home_adv_card_space_medium_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeAdvCardSpaceMediumItemBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        missingId: {
            // The root is reused as clSpaceMediumItem instead of being searched for. That holds
            // because findChildViewById looks only among descendants, and the cast fails with
            // ClassCastException if the root is not a ConstraintLayout.
            ConstraintLayout clSpaceMediumItem = (ConstraintLayout) rootView;

            // From here the lookups stop at the first null. With iv_device present but ll_data
            // absent, the three text views are never searched, and ll_data is the id reported.
            id = R.id.iv_device;
            ImageView ivDevice = ViewBindings.findChildViewById(rootView, id);
            if (ivDevice == null) {
                break missingId;
            }

            id = R.id.ll_data;
            LinearLayout llData = ViewBindings.findChildViewById(rootView, id);
            if (llData == null) {
                break missingId;
            }

            id = R.id.tv_name;
            // tvName, tvUnit and tvValue share the type TextView, so assigning a lookup to the
            // wrong variable compiles and silently binds the wrong view. The ids and names must
            // stay paired.
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_unit;
            TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvUnit == null) {
                break missingId;
            }

            id = R.id.tv_value;
            TextView tvValue = ViewBindings.findChildViewById(rootView, id);
            if (tvValue == null) {
                break missingId;
            }

            // rootView is cast a second time here and passed alongside clSpaceMediumItem, so both
            // fields end up holding the same view.
            return new HomeAdvCardSpaceMediumItemBinding((ConstraintLayout) rootView,
                    clSpaceMediumItem, ivDevice, llData, tvName, tvUnit, tvValue);
        }
        // Reached only through a break; id then holds the resource id whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
