/*
 * Binds a ConstraintLayout holding three option TextViews and a divider View. Either inflate
 * builds R.layout.O, detached unless attachToParent is set, and hands the root to bind. bind
 * resolves divider, firstOption, secondOption and thirdOption in that order. It throws a
 * NullPointerException naming the first ID it cannot find.
 */
package com.calverex.smart.ai.aiassistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ai.aiassistant.R;

public final class AiOptionsSelectDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView firstOption;

  /**
   * Typed as a plain View, so any widget type under this ID satisfies the lookup; bind only checks
   * that it exists.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView secondOption;

  @NonNull
  public final TextView thirdOption;

  private AiOptionsSelectDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView firstOption, @NonNull View divider, @NonNull TextView secondOption,
      @NonNull TextView thirdOption) {
    this.rootView = rootView;
    this.firstOption = firstOption;
    this.divider = divider;
    this.secondOption = secondOption;
    this.thirdOption = thirdOption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiOptionsSelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it. The
   * one-argument inflate passes a null parent and never attaches.
   */
  @NonNull
  public static AiOptionsSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.O, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiOptionsSelectDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.T0;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.S2;
      TextView firstOption = ViewBindings.findChildViewById(rootView, id);
      if (firstOption == null) {
        break missingId;
      }

      id = R.id.W2;
      TextView secondOption = ViewBindings.findChildViewById(rootView, id);
      if (secondOption == null) {
        break missingId;
      }

      id = R.id.a3;
      TextView thirdOption = ViewBindings.findChildViewById(rootView, id);
      if (thirdOption == null) {
        break missingId;
      }

      // Constructor order differs from lookup order: divider is found first but passed second. The
      // root is cast to ConstraintLayout, which throws ClassCastException for any other root type.
      return new AiOptionsSelectDialogBinding((ConstraintLayout) rootView, firstOption, divider,
          secondOption, thirdOption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
