/*
 * Binds a card layout with a CardView root containing a Barrier, two AppCompatImageView children,
 * an inner ConstraintLayout and one text view. inflate creates the tree, and bind checks the five
 * IDs in field order, throwing on the first one missing.
 */
package com.calverex.smart.ai.aiassistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ai.aiassistant.R;
import com.calverex.smart.widget.ThingTextView;

public final class AiSkillCardSceneBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final AppCompatImageView leftImage;

  @NonNull
  public final AppCompatImageView rightImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ThingTextView titleText;

  /**
   * Private, so every instance comes from bind with all five references already found.
   */
  private AiSkillCardSceneBinding(@NonNull CardView rootView, @NonNull Barrier barrier,
      @NonNull AppCompatImageView leftImage, @NonNull AppCompatImageView rightImage,
      @NonNull ConstraintLayout contentLayout, @NonNull ThingTextView titleText) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AiSkillCardSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the card root; attaching is done below only when
    // asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.X, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiSkillCardSceneBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failed lookup can report its name.
    int id;
    // The Barrier is looked up first, so if it and later views are both missing, the message names
    // R.id.G0 and nothing after it is checked.
    missingId: {
      id = R.id.G0;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.f1;
      AppCompatImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.H1;
      AppCompatImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      // This ID and R.id.b3 also appear in AiSkillCardAutoBinding, where R.id.b3 is bound as
      // descriptionText; here it becomes titleText. Lookups are confined to the tree being bound.
      id = R.id.Z1;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.b3;
      ThingTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the root must be a CardView or the cast throws
      // ClassCastException.
      return new AiSkillCardSceneBinding((CardView) rootView, barrier, leftImage, rightImage,
          contentLayout, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
