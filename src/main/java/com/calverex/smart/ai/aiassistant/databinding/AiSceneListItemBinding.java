/*
 * Binds a list-item layout rooted at a CardView with six required children: two text views, an
 * image, two frames and a SwitchButton. inflate creates the tree without letting the inflater
 * attach it, then passes it to bind. bind resolves each ID in turn and builds the binding only
 * when all six are found.
 */
package com.calverex.smart.ai.aiassistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ai.aiassistant.R;
import com.calverex.smart.uispecs.component.SwitchButton;

public final class AiSceneListItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final FrameLayout leftFrame;

  @NonNull
  public final FrameLayout rightFrame;

  @NonNull
  public final SwitchButton switchButton;

  @NonNull
  public final TextView subtitleText;

  /**
   * Private, so only bind creates instances, after every reference has been found.
   */
  private AiSceneListItemBinding(@NonNull CardView rootView, @NonNull TextView titleText,
      @NonNull ImageView iconImage, @NonNull FrameLayout leftFrame, @NonNull FrameLayout rightFrame,
      @NonNull SwitchButton switchButton, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.leftFrame = leftFrame;
    this.rightFrame = rightFrame;
    this.switchButton = switchButton;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AiSceneListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the root is added to parent below, and only when
    // attachToParent is true, in which case parent must be non-null.
    View root = inflater.inflate(R.layout.T, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiSceneListItemBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failed lookup can report its name.
    int id;
    // Lookups follow field order. If titleText and iconImage are found but the R.id.W1 frame is
    // absent, the break leaves id at R.id.W1 and the later IDs are never checked.
    missingId: {
      id = R.id.J0;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.t1;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.W1;
      FrameLayout leftFrame = ViewBindings.findChildViewById(rootView, id);
      if (leftFrame == null) {
        break missingId;
      }

      id = R.id.n2;
      FrameLayout rightFrame = ViewBindings.findChildViewById(rootView, id);
      if (rightFrame == null) {
        break missingId;
      }

      id = R.id.o2;
      // SwitchButton is a custom class, so a view of another type under this ID throws
      // ClassCastException on assignment instead of breaking out.
      SwitchButton switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.D2;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the CardView cast fails if the root is any
      // other type.
      return new AiSceneListItemBinding((CardView) rootView, titleText, iconImage, leftFrame,
          rightFrame, switchButton, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
