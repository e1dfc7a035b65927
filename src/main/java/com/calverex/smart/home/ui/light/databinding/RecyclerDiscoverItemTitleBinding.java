/*
 * Binds the section title item layout, a LinearLayout root holding one TextView. inflate creates
 * the views and passes the root to bind. bind finds the title by id and throws a
 * NullPointerException naming that id when it is absent. getRoot returns the root.
 */
package com.calverex.smart.home.ui.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.ui.light.R;

public final class RecyclerDiscoverItemTitleBinding implements ViewBinding {

    @NonNull
    public final TextView discoverItemSectionTitle;

    @NonNull
    private final LinearLayout rootView;

    private RecyclerDiscoverItemTitleBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView) {
        this.rootView = linearLayout;
        this.discoverItemSectionTitle = textView;
    }

    @NonNull
    public static RecyclerDiscoverItemTitleBinding bind(@NonNull View view) {
        int id = R.id.discover_item_section_title;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            // The root is cast only after the title is found, so a root that is not a LinearLayout
            // fails here with ClassCastException rather than earlier.
            return new RecyclerDiscoverItemTitleBinding((LinearLayout) view, textView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static RecyclerDiscoverItemTitleBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static RecyclerDiscoverItemTitleBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent only supplies layout params here; the view is added to it afterwards, and
        // only when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.recycler_discover_item_title, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
