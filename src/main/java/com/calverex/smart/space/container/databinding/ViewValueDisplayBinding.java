/*
 * Binds the value display layout with the same steps as the enum display row: an icon-font
 * TextView and a text TextView under a LinearLayout root. inflate builds it detached and attaches
 * it only on request. bind returns a binding when both ids resolve, and otherwise throws a
 * NullPointerException naming the first missing one, so later code can use either field without a
 * null check.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.space.container.R;

/**
 * Binding of the value display row (an ability's reading as its icon and text): the icon font's glyph and the text are required.
 */
public final class ViewValueDisplayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvIconFont;

  @NonNull
  public final TextView tvText;

  private ViewValueDisplayBinding(@NonNull LinearLayout rootView, @NonNull TextView tvIconFont,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.tvIconFont = tvIconFont;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewValueDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching gives the root layout parameters from that parent
    // without adding it yet.
    View root = inflater.inflate(R.layout.viewValueDisplay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewValueDisplayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvIconFont;
      TextView tvIconFont = ViewBindings.findChildViewById(rootView, id);
      if (tvIconFont == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      return new ViewValueDisplayBinding((LinearLayout) rootView, tvIconFont, tvText);
    }
    // Reached only by a break, when id holds the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
