/*
 * Wraps a layout whose root is a lone TextView. inflate builds the view tree and passes it to
 * bind, which wraps the root without any child lookup.
 */
package com.calverex.smart.ai.aiassistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.ai.aiassistant.R;

public final class ItemHistoryChatEmptyBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textView;

  private ItemHistoryChatEmptyBinding(@NonNull TextView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryChatEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.j0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryChatEmptyBinding bind(@NonNull View rootView) {
    // The cast below lets null through silently, so null is rejected here instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root and the text field end up as the same object.
    TextView textView = (TextView) rootView;

    return new ItemHistoryChatEmptyBinding((TextView) rootView, textView);
  }
}
