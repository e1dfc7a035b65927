package com.calverex.stencil.base.activity;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Lays a screen's content out for a pad: {@link InternalActivity} hands each content view to the
 * adapter that {@code getCustomPadStyleAdapter()} returns and sets the view that comes back.
 */
public interface PadStyleAdapter {

    View modify(Context context, @NonNull View view);
}
