/*
 * Wraps a LinearLayout-rooted tree from R.layout.i and exposes an AICircleClipImageView and an
 * AppCompatTextView. inflate creates the tree and forwards the root to bind, which looks up u1 and
 * then I2 and builds the binding only when both are found.
 */
package com.calverex.smart.ai.aiassistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ai.aiassistant.R;
import com.calverex.smart.ai.aiassistant.ui.AICircleClipImageView;

public final class AiCardItemV2Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AICircleClipImageView icon;

    @NonNull
    public final AppCompatTextView textView;

    private AiCardItemV2Binding(@NonNull LinearLayout rootView, @NonNull AICircleClipImageView icon,
            @NonNull AppCompatTextView textView) {
        this.rootView = rootView;
        this.icon = icon;
        this.textView = textView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AiCardItemV2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so the layout root comes back for bind. Attaching is then done
        // explicitly and requires a non-null parent.
        View root = inflater.inflate(R.layout.i, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AiCardItemV2Binding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // u1 is searched first; if it is missing, I2 is never searched and u1 is the id the
        // exception names.
        missingId: {
            id = R.id.u1;
            AICircleClipImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.I2;
            AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // Both views are known to be non-null here. The root must be a LinearLayout, or the
            // cast throws ClassCastException.
            return new AiCardItemV2Binding((LinearLayout) rootView, icon, textView);
        }
        // Converts the failing id to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
