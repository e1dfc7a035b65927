/*
 * Inflates itemSpaceLargeCardSceneView and binds an image view, a title TextView and a
 * RelativeLayout container under a ConstraintLayout root. inflate creates the tree without
 * attaching it, adds it to a parent when asked, and then calls bind. bind looks up cardImage,
 * cardTitle and cardContainer in that order. It throws a NullPointerException naming the first one
 * not found, so every field is set once a binding exists.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.space.container.R;
import com.calverex.smart.widget.ThingSimpleDraweeView;

public final class ItemSpaceLargeCardSceneViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThingSimpleDraweeView cardImage;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final RelativeLayout cardContainer;

  private ItemSpaceLargeCardSceneViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThingSimpleDraweeView cardImage, @NonNull TextView cardTitle,
      @NonNull RelativeLayout cardContainer) {
    this.rootView = rootView;
    this.cardImage = cardImage;
    this.cardTitle = cardTitle;
    this.cardContainer = cardContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpaceLargeCardSceneViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it supplies layout params during inflation. Attaching happens
    // separately below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.itemSpaceLargeCardSceneView, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpaceLargeCardSceneViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // If cardImage is present but cardTitle is not, the block ends with id set to cardTitle, and
    // cardContainer is never searched.
    missingId: {
      id = R.id.cardImage;
      ThingSimpleDraweeView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.cardTitle;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.cardContainer;
      RelativeLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      return new ItemSpaceLargeCardSceneViewBinding((ConstraintLayout) rootView, cardImage,
          cardTitle, cardContainer);
    }
    // In that case getResourceName yields a name of the form package:id/cardTitle, which becomes
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
