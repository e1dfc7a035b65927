/*
 * Binds a ScrollView-rooted layout holding a Button and a TextView. bind checks the two ids in
 * order inside a labeled block and builds the holder only when both resolve. If one is missing,
 * the exception reports it by resource name. inflate produces the tree from R.layout.w and
 * forwards it to bind.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlanex.smart.gzlminiapp.R;

/**
 * Smart API test layout.
 */
public final class DtoolsLayoutSmartApiTestBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootLayout;

    @NonNull
    public  final Button actionButton;

    @NonNull
    public  final TextView textView;

    private DtoolsLayoutSmartApiTestBinding(@NonNull ScrollView rootLayout, @NonNull Button actionButton,
            @NonNull TextView textView) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.textView = textView;
    }

    @NonNull
    @Override
    public ScrollView getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DtoolsLayoutSmartApiTestBinding bind(@NonNull View view) {
        // Kept outside the block so that the failing id survives the break.
        int id;
        missingId: {
            // Checked first, so if both views are absent the message names R.id.c.
            id = R.id.c;
            Button actionButton = ViewBindings.findChildViewById(view, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.B2;
            TextView textView = ViewBindings.findChildViewById(view, id);
            if (textView == null) {
                break missingId;
            }

            // The root cast comes after both lookups; a root that is not a ScrollView throws
            // ClassCastException here.
            return new DtoolsLayoutSmartApiTestBinding((ScrollView) view, actionButton, textView);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DtoolsLayoutSmartApiTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so that bind receives the new root and not the parent.
        View root = inflater.inflate(R.layout.w, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
