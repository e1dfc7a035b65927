/*
 * Binds a ConstraintLayout item made of a RoundSquareImageView, two AppCompatImageView icons and a
 * ProgressBar. inflate builds R.layout.I without attaching, optionally adds it to the parent, then
 * calls bind. bind looks up the four children in a fixed order, reusing one id variable. At the
 * first missing child it leaves the labeled block and throws a NullPointerException naming that
 * resource.
 */
package com.calverex.smart.ai.aiassistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ai.aiassistant.R;
import com.calverex.smart.ai.aiassistant.ui.RoundSquareImageView;

public final class AiMultiMediaResItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundSquareImageView image;

  @NonNull
  public final AppCompatImageView primaryIcon;

  @NonNull
  public final AppCompatImageView secondaryIcon;

  @NonNull
  public final ProgressBar progressBar;

  private AiMultiMediaResItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundSquareImageView image, @NonNull AppCompatImageView primaryIcon,
      @NonNull AppCompatImageView secondaryIcon, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.image = image;
    this.primaryIcon = primaryIcon;
    this.secondaryIcon = secondaryIcon;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiMultiMediaResItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.I, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order image, primaryIcon, secondaryIcon, progressBar. For example, if
   * secondaryIcon is absent, id still holds R.id.w0 when the block is left. The message then names
   * that ID, and progressBar is never searched.
   */
  @NonNull
  public static AiMultiMediaResItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.u0;
      RoundSquareImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.v0;
      AppCompatImageView primaryIcon = ViewBindings.findChildViewById(rootView, id);
      if (primaryIcon == null) {
        break missingId;
      }

      id = R.id.w0;
      AppCompatImageView secondaryIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondaryIcon == null) {
        break missingId;
      }

      id = R.id.x0;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast assumes the root passed in is a ConstraintLayout. A different root type makes
      // this line throw ClassCastException even when every child was found.
      return new AiMultiMediaResItemBinding((ConstraintLayout) rootView, image, primaryIcon,
          secondaryIcon, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
