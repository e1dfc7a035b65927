/*
 * Holds the loading row's views: inflate builds the row detached, optionally adds it to parent,
 * and bind looks up loading_progress and loading_text, then builds the binding only when both
 * exist.
 */
package com.calverex.smart.ai.aiassistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ai.aiassistant.R;
import com.calverex.smart.ai.aiassistant.ui.BreathingAudioView;

/**
 * Binding of the chat's loading row (above the earliest message while an earlier page loads): a
 * FrameLayout with the breathing loading view and the tip text.
 */
public final class ItemHistoryChatDetailLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BreathingAudioView progressBar;

  @NonNull
  public final TextView textView;

  private ItemHistoryChatDetailLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull BreathingAudioView progressBar, @NonNull TextView textView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.textView = textView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryChatDetailLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_history_chat_detail_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryChatDetailLoadingBinding bind(@NonNull View rootView) {
    // Unlike the chained lookups elsewhere, both views are looked up before either is checked; the
    // fields progressBar and textView come from the ids loading_progress and loading_text.
    BreathingAudioView progressBar = ViewBindings.findChildViewById(rootView, R.id.loading_progress);
    TextView textView = ViewBindings.findChildViewById(rootView, R.id.loading_text);
    if (progressBar == null || textView == null) {
      // When both are missing the progress id is reported, since progressBar is tested first; with
      // only loading_text absent, the message names loading_text.
      int id = progressBar == null ? R.id.loading_progress : R.id.loading_text;
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    }
    // A root that is not a FrameLayout throws ClassCastException here.
    return new ItemHistoryChatDetailLoadingBinding((FrameLayout) rootView, progressBar, textView);
  }
}
