/*
 * Holds typed references to the fourteen child views of one inflated layout plus its
 * ConstraintLayout root, so callers reach each view through a final field instead of repeated
 * lookups. inflate builds the view tree and hands it to bind. bind looks up each child by ID in a
 * fixed order and either constructs the binding with all fifteen views or throws, naming the first
 * ID it could not find. A caller therefore never receives a partly filled binding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.calverex.smart.ai.aiassistant.R;
import com.calverex.smart.ai.aiassistant.ui.AIPhoneDialogBoxContainer;
import com.calverex.smart.ai.aiassistant.ui.SoundWaveView;

public final class AiPhoneActivityBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot as the ViewBinding
   * interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final AIPhoneDialogBoxContainer dialogContainer;

  @NonNull
  public final FrameLayout overlayLayout;

  @NonNull
  public final SoundWaveView soundWave;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final LottieAnimationView secondAnimationView;

  @NonNull
  public final FrameLayout animationFrame;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  /**
   * Private so that instances come only from bind, which has already checked every argument; the
   * constructor itself does no checks and only stores the references.
   */
  private AiPhoneActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView leftIcon,
      @NonNull ImageView rightIcon, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull AIPhoneDialogBoxContainer dialogContainer, @NonNull FrameLayout overlayLayout,
      @NonNull SoundWaveView soundWave, @NonNull ConstraintLayout bottomLayout,
      @NonNull LottieAnimationView animationView,
      @NonNull LottieAnimationView secondAnimationView, @NonNull FrameLayout animationFrame,
      @NonNull TextView statusText, @NonNull LottieAnimationView loadingAnimation) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.dialogContainer = dialogContainer;
    this.overlayLayout = overlayLayout;
    this.soundWave = soundWave;
    this.bottomLayout = bottomLayout;
    this.animationView = animationView;
    this.secondAnimationView = secondAnimationView;
    this.animationFrame = animationFrame;
    this.statusText = statusText;
    this.loadingAnimation = loadingAnimation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no parent to build layout params from, so the root's
   * layout attributes take effect only once the root is added to a container.
   */
  @NonNull
  public static AiPhoneActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiPhoneActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned View is the layout's own root rather than
    // the parent, which is what bind needs. parent is still passed so the root gets layout params
    // of the parent's type.
    View root = inflater.inflate(R.layout.P, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds these IDs, including one inflated elsewhere. rootView itself
   * must be a ConstraintLayout, or the cast at construction throws ClassCastException.
   */
  @NonNull
  public static AiPhoneActivityBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failed lookup can report its name.
    int id;
    // Each failed lookup breaks past the return to the shared throw below. Lookups run in field
    // order, so only the first missing ID is reported. For example, if the R.id.k0 view is found
    // but R.id.l0 is not, the break leaves id at R.id.l0 and the message names that resource.
    missingId: {
      id = R.id.k0;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.l0;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.m0;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.n0;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.o0;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.a;
      // Assigning to the custom view type inserts a cast, so a view of another class under this ID
      // throws ClassCastException here instead of breaking out.
      AIPhoneDialogBoxContainer dialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.q0;
      FrameLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      id = R.id.r0;
      SoundWaveView soundWave = ViewBindings.findChildViewById(rootView, id);
      if (soundWave == null) {
        break missingId;
      }

      id = R.id.w1;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.x1;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.y1;
      LottieAnimationView secondAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (secondAnimationView == null) {
        break missingId;
      }

      id = R.id.z1;
      FrameLayout animationFrame = ViewBindings.findChildViewById(rootView, id);
      if (animationFrame == null) {
        break missingId;
      }

      id = R.id.A1;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.B1;
      LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded, so every argument is non-null as the
      // fields declare.
      return new AiPhoneActivityBinding((ConstraintLayout) rootView, leftIcon, rightIcon,
          contentLayout, titleText, subtitleText, dialogContainer, overlayLayout, soundWave,
          bottomLayout, animationView, secondAnimationView, animationFrame, statusText,
          loadingAnimation);
    }
    // Reached only through a break, so id always holds the failed ID, which getResourceName turns
    // into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
