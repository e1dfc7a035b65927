/*
 * Wraps a LinearLayout-rooted tree from R.layout.h and exposes one AppCompatTextView, guideDesc.
 * inflate builds the tree and passes the root to bind, which finds the text view under id I2 and
 * throws if it is missing.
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

public final class AiCardItemGuideBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView guideDesc;

    private AiCardItemGuideBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatTextView guideDesc) {
        this.rootView = rootView;
        this.guideDesc = guideDesc;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AiCardItemGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view the layout root. With attachToParent true,
        // parent must be non-null for addView.
        View root = inflater.inflate(R.layout.h, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AiCardItemGuideBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // There is only one lookup, so a break always reports I2.
        missingId: {
            id = R.id.I2;
            AppCompatTextView guideDesc = ViewBindings.findChildViewById(rootView, id);
            if (guideDesc == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new AiCardItemGuideBinding((LinearLayout) rootView, guideDesc);
        }
        // The id becomes its resource name so the message names the view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
