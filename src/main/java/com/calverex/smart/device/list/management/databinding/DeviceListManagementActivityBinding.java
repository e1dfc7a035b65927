/*
 * Binds the device list management screen's layout to typed view fields. The inflate methods build
 * the view tree from the layout resource and pass its root to bind. bind looks up nine child views
 * by resource id and hands them to the private constructor. Callers get either a binding whose
 * fields are all non-null or a NullPointerException naming the first id that could not be found.
 * getRoot returns the root view that bind cast to RelativeLayout.
 */
package com.calverex.smart.device.list.management.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.device.list.management.R;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class DeviceListManagementActivityBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RelativeLayout relativeLayout;

    @NonNull
    public final ThingCommonToolbar toolbar;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final TextView fourthText;

    @NonNull
    public final TextView fifthText;

    /**
     * This constructor is private, so bind is the only way to create a binding, and every view it
     * receives has already passed bind's null checks.
     */
    private DeviceListManagementActivityBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout linearLayout, @NonNull RecyclerView recyclerView,
            @NonNull RelativeLayout relativeLayout, @NonNull ThingCommonToolbar toolbar,
            @NonNull TextView firstText, @NonNull TextView secondText,
            @NonNull TextView thirdText, @NonNull TextView fourthText,
            @NonNull TextView fifthText) {
        this.rootView = rootView;
        this.linearLayout = linearLayout;
        this.recyclerView = recyclerView;
        this.relativeLayout = relativeLayout;
        this.toolbar = toolbar;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DeviceListManagementActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the returned root is not placed in any
        // view group.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeviceListManagementActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated with attachToRoot false so that the call returns the
        // layout's own root, which bind needs, rather than the parent. When attachToParent is
        // true, the root is added by hand, so parent must then be non-null.
        View root = inflater.inflate(R.layout.a, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DeviceListManagementActivityBinding bind(@NonNull View rootView) {
        // id is declared outside the labeled block so that, after a break, it still holds the id
        // of the lookup that failed.
        int id;
        // Each lookup breaks out of this block as soon as a view is null. The success path returns
        // inside the block, so the code after it runs only on a failed lookup. For example, if the
        // views for v and B are found but C is not, the break leaves id equal to R.id.C.
        missingId: {
            id = R.id.v;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.B;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.C;
            RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout == null) {
                break missingId;
            }

            id = R.id.L;
            ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.M;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.N;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = R.id.O;
            TextView thirdText = ViewBindings.findChildViewById(rootView, id);
            if (thirdText == null) {
                break missingId;
            }

            id = R.id.P;
            TextView fourthText = ViewBindings.findChildViewById(rootView, id);
            if (fourthText == null) {
                break missingId;
            }

            id = R.id.Q;
            TextView fifthText = ViewBindings.findChildViewById(rootView, id);
            if (fifthText == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a RelativeLayout; any other root type
            // fails here with a ClassCastException.
            return new DeviceListManagementActivityBinding((RelativeLayout) rootView, linearLayout,
                    recyclerView, relativeLayout, toolbar, firstText, secondText, thirdText,
                    fourthText, fifthText);
        }
        // getResourceName turns the numeric id into its resource name, so the exception message
        // identifies the missing view by name rather than by number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
