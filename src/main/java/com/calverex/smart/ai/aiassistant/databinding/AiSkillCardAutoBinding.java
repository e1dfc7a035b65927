/*
 * Binds a card layout whose CardView root holds a custom HorizontalViewGroup, an image, an inner
 * ConstraintLayout, a constraint Barrier and two text views. bind resolves the six IDs in field
 * order and returns a binding only when all six are present. Otherwise it throws with the first
 * missing ID's resource name.
 */
package com.calverex.smart.ai.aiassistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ai.aiassistant.R;
import com.calverex.smart.ai.aiassistant.ui.skill.card.commoncard.card.HorizontalViewGroup;
import com.calverex.smart.widget.ThingImageView;
import com.calverex.smart.widget.ThingTextView;

public final class AiSkillCardAutoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final HorizontalViewGroup cardGroup;

  @NonNull
  public final ThingImageView imageView;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Barrier is a ConstraintLayout helper placed against the views it references. It is still a
   * required lookup, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ThingTextView titleText;

  @NonNull
  public final ThingTextView descriptionText;

  /**
   * Private, so only bind creates instances, after all six lookups succeed.
   */
  private AiSkillCardAutoBinding(@NonNull CardView rootView,
      @NonNull HorizontalViewGroup cardGroup, @NonNull ThingImageView imageView,
      @NonNull ConstraintLayout contentLayout, @NonNull Barrier barrier,
      @NonNull ThingTextView titleText, @NonNull ThingTextView descriptionText) {
    this.rootView = rootView;
    this.cardGroup = cardGroup;
    this.imageView = imageView;
    this.contentLayout = contentLayout;
    this.barrier = barrier;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AiSkillCardAutoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the card root that bind expects; the manual
    // addView needs a non-null parent.
    View root = inflater.inflate(R.layout.W, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiSkillCardAutoBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failed lookup can report its name.
    int id;
    // If cardGroup and imageView are found but the R.id.Z1 layout is missing, the break leaves id
    // at R.id.Z1, and the Barrier and text lookups never run.
    missingId: {
      id = R.id.Y0;
      HorizontalViewGroup cardGroup = ViewBindings.findChildViewById(rootView, id);
      if (cardGroup == null) {
        break missingId;
      }

      id = R.id.C1;
      ThingImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // R.id.Z1 and R.id.b3 are also used by AiSkillCardSceneBinding. Each lookup searches only
      // under the rootView passed in, so the shared IDs resolve within whichever layout is being
      // bound.
      id = R.id.Z1;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.r2;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.J2;
      ThingTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.b3;
      ThingTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // The CardView cast throws ClassCastException if bind is given a root of another type.
      return new AiSkillCardAutoBinding((CardView) rootView, cardGroup, imageView, contentLayout,
          barrier, titleText, descriptionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
