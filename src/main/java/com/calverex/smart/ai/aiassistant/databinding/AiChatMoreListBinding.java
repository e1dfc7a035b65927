/*
 * Binds a LinearLayout-rooted layout that has a single required TextView. inflate builds the tree
 * from a layout resource, optionally adds it to a parent, and calls bind. bind throws a
 * NullPointerException naming the id if the text view is absent.
 */
package com.calverex.smart.ai.aiassistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ai.aiassistant.R;

public final class AiChatMoreListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textView;

  private AiChatMoreListBinding(@NonNull LinearLayout rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With only one child to find, the check is inline and needs no labeled block. The root must be
   * a LinearLayout, or the cast in the return throws ClassCastException.
   */
  @NonNull
  public static AiChatMoreListBinding bind(@NonNull View rootView) {
    int id = R.id.h;
    // Searches the descendants of rootView only. A matching view that is not a TextView throws
    // ClassCastException here.
    TextView textView = ViewBindings.findChildViewById(rootView, id);
    if (textView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new AiChatMoreListBinding((LinearLayout) rootView, textView);
  }

  @NonNull
  public static AiChatMoreListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attaching happens after, and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.n, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
