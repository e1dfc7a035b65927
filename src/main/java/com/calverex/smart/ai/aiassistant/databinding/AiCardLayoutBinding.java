/*
 * Holds a CardView root and returns it through getRoot as ViewBinding requires; it inflates and
 * looks up nothing.
 */
package com.calverex.smart.ai.aiassistant.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class AiCardLayoutBinding implements ViewBinding {
    @NonNull
    private CardView rootView;

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }
}
