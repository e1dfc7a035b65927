/*
 * Holds a ConstraintLayout root and public, non-final references to an AnimateButton, a
 * LottieAnimationView and an ImageView, and returns the root through getRoot. Nothing here
 * inflates or looks up those views.
 */
package com.calverex.smart.ai.aiassistant.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.calverex.smart.ai.aiassistant.ui.AnimateButton;

public final class AiCardItemBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootView;

    @NonNull
    public AnimateButton button;

    @NonNull
    public LottieAnimationView imageLottie;

    @NonNull
    public ImageView imageStatic;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
