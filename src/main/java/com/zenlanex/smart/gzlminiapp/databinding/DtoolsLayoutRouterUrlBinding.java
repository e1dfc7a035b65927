/*
 * Wraps a layout whose root is itself an AppCompatEditText, so getRoot and urlEditText refer to
 * the same view object. inflate builds the view from R.layout.u and hands it to bind, which casts
 * the view instead of searching for children.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import com.zenlanex.smart.gzlminiapp.R;

/**
 * Router URL input layout.
 */
public final class DtoolsLayoutRouterUrlBinding implements ViewBinding {
    @NonNull
    private final AppCompatEditText rootView;

    @NonNull
    public  final AppCompatEditText urlEditText;

    private DtoolsLayoutRouterUrlBinding(@NonNull AppCompatEditText rootView, @NonNull AppCompatEditText urlEditText) {
        this.rootView = rootView;
        this.urlEditText = urlEditText;
    }

    @NonNull
    @Override
    public AppCompatEditText getRoot() {
        return rootView;
    }

    @NonNull
    public static DtoolsLayoutRouterUrlBinding bind(@NonNull View view) {
        // Explicit guard before the casts; the message names the root because there is no child id
        // to report.
        if (view == null) {
            throw new NullPointerException("rootView");
        }

        // There is no child lookup, because the root is the edit text; a root of any other type
        // fails here with ClassCastException.
        AppCompatEditText urlEditText = (AppCompatEditText) view;

        return new DtoolsLayoutRouterUrlBinding((AppCompatEditText) view, urlEditText);
    }

    @NonNull
    public static DtoolsLayoutRouterUrlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so that the returned view is the edit text itself, which is what bind
        // needs.
        View root = inflater.inflate(R.layout.u, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
