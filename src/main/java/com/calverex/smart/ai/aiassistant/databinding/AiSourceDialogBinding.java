/*
 * Holds the source sheet's views. inflate builds the layout detached, optionally adds it to
 * parent, and passes the root to bind. bind looks up contentLayout, recyclerView and textView in
 * that order, each only if the one before was found, and builds the binding only when all three
 * exist; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.calverex.smart.ai.aiassistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ai.aiassistant.R;

/**
 * Binding for an answer's web sources sheet: a LinearLayout root with its header (the count) and the list.
 */
public final class AiSourceDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textView;

  private AiSourceDialogBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout contentLayout,
      @NonNull RecyclerView recyclerView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiSourceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ai_source_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiSourceDialogBinding bind(@NonNull View rootView) {
    // id always holds the id tried last, so the message after the nested checks names the view
    // that was missing; for example, with contentLayout present and recyclerView absent, the
    // thrown message names recyclerView.
    int id = R.id.contentLayout;
    FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
    if (contentLayout != null) {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView != null) {
        id = R.id.textView;
        TextView textView = ViewBindings.findChildViewById(rootView, id);
        if (textView != null) {
          // The root is cast to LinearLayout, and any other root type throws ClassCastException.
          return new AiSourceDialogBinding((LinearLayout) rootView, contentLayout, recyclerView, textView);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
