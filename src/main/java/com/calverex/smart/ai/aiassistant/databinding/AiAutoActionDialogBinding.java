/*
 * Wraps a FrameLayout-rooted tree from R.layout.f and exposes six views in it: a LoadingButton, an
 * AppCompatImageView, a BlurView, a RecyclerView and two TextViews. Only the three-argument
 * inflate exists here, so callers always state a parent (possibly null) and whether to attach.
 * inflate passes the new root to bind, which resolves all six ids and throws if any is absent.
 */
package com.calverex.smart.ai.aiassistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ai.aiassistant.R;
import com.calverex.smart.uispecs.component.loadingButton.LoadingButton;

import eightbitlab.com.blurview.BlurView;

public final class AiAutoActionDialogBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LoadingButton button;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final BlurView iconContainer;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView textView2;

    private AiAutoActionDialogBinding(@NonNull FrameLayout rootView, @NonNull LoadingButton button,
            @NonNull AppCompatImageView icon, @NonNull BlurView iconContainer,
            @NonNull RecyclerView recyclerView, @NonNull TextView textView,
            @NonNull TextView textView2) {
        this.rootView = rootView;
        this.button = button;
        this.icon = icon;
        this.iconContainer = iconContainer;
        this.recyclerView = recyclerView;
        this.textView = textView;
        this.textView2 = textView2;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AiAutoActionDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the layout root, not parent, comes back for bind.
        // parent, if given, only supplies layout params until addView attaches it. attachToParent
        // true requires a non-null parent.
        View root = inflater.inflate(R.layout.f, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AiAutoActionDialogBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // Six lookups run in the fixed order K0, D1, E1, d2, K2, L2. id is overwritten before
        // each, so the first null stops the rest and is the one reported. For example, with d2
        // absent, K2 and L2 are never searched.
        missingId: {
            id = R.id.K0;
            LoadingButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.D1;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.E1;
            BlurView iconContainer = ViewBindings.findChildViewById(rootView, id);
            if (iconContainer == null) {
                break missingId;
            }

            id = R.id.d2;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.K2;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.L2;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is anything but a FrameLayout.
            return new AiAutoActionDialogBinding((FrameLayout) rootView, button, icon, iconContainer,
                    recyclerView, textView, textView2);
        }
        // Reached only after a break; the resource name makes the message show which id was
        // absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
