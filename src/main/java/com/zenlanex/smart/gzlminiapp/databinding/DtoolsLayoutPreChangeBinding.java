/*
 * Binds a FrameLayout-rooted layout that holds a TextView and a RecyclerView. inflate builds the
 * view tree and bind looks up the two required children by id. The children and the root are then
 * wrapped in a holder whose fields are final. Callers use getRoot to place the tree and the public
 * fields to reach the children without looking them up again.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlanex.smart.gzlminiapp.R;

public final class DtoolsLayoutPreChangeBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final TextView textView;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Private, so it is reached only through bind, and every instance has passed both id checks.
     */
    private DtoolsLayoutPreChangeBinding(@NonNull FrameLayout rootLayout, @NonNull TextView textView, @NonNull RecyclerView recyclerView) {
        this.rootLayout = rootLayout;
        this.textView = textView;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DtoolsLayoutPreChangeBinding bind(@NonNull View view) {
        // R.id.M is checked before R.id.h2, so when both are absent the exception names R.id.M.
        TextView textView = ViewBindings.findChildViewById(view, R.id.M);
        if (textView != null) {
            RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.h2);
            if (recyclerView != null) {
                // The root is cast only after both children are found; a root of another type
                // throws ClassCastException here rather than the NullPointerException below.
                return new DtoolsLayoutPreChangeBinding((FrameLayout) view, textView, recyclerView);
            }
            // The message carries the resource name from getResourceName, so the failure points at
            // the missing id rather than a bare null.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.h2)));
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.M)));
    }

    @NonNull
    public static DtoolsLayoutPreChangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false because LayoutInflater then returns the new view; with
        // true it would return the parent, and bind would search the wrong tree.
        View view = inflater.inflate(R.layout.t, parent, false);
        // Passing true requires a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
