/*
 * Turns an already inflated video panel layout into typed view references. The static bind method
 * looks up each required child by resource id in a fixed order and stops at the first one it
 * cannot find. It then throws with that id's resource name; otherwise it passes every view to the
 * private constructor. The nested bird agent child is bound through
 * CameraMessageLayoutBirdAgentBinding.bind, so that layout's own required views are checked inside
 * this same call. Callers read the public final fields once bind returns, and getRoot gives the
 * ConstraintLayout that holds the whole panel.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.tuya.smart.camera.uiview.loading.LoadingImageView;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.messagecenter.videoplayer.EnhancedVideoPlayerController;

public final class CameraIncludeVideoPanelNewBinding implements ViewBinding {
  /**
   * Root of the panel; bind stores the same rootView object here and in contentLayout.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final LoadingImageView loadingImage;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final RelativeLayout relativeContainer;

  @NonNull
  public final ThingCameraView cameraView;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  /**
   * Nested binding for the bird agent child; its inner views are reached through this object, not
   * through fields of this class.
   */
  @NonNull
  public final CameraMessageLayoutBirdAgentBinding birdAgentBinding;

  @NonNull
  public final LinearLayout linearLayoutLeft;

  @NonNull
  public final LinearLayout linearLayoutRight;

  @NonNull
  public final TextView textViewPrimary;

  @NonNull
  public final TextView textViewSecondary;

  /**
   * Same ConstraintLayout instance as root, exposed as a public field while root itself is
   * reachable only via getRoot.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final EnhancedVideoPlayerController videoPlayerController;

  /**
   * Private so that instances come only from bind, which has already null-checked every view
   * before calling here.
   */
  private CameraIncludeVideoPanelNewBinding(@NonNull ConstraintLayout root,
      @NonNull LoadingImageView loadingImage, @NonNull ImageView coverImage,
      @NonNull RelativeLayout relativeContainer, @NonNull ThingCameraView cameraView,
      @NonNull ConstraintLayout topLayout, @NonNull ConstraintLayout bottomLayout,
      @NonNull ImageView iconImage, @NonNull TextView titleText,
      @NonNull CameraMessageLayoutBirdAgentBinding birdAgentBinding,
      @NonNull LinearLayout linearLayoutLeft, @NonNull LinearLayout linearLayoutRight,
      @NonNull TextView textViewPrimary, @NonNull TextView textViewSecondary,
      @NonNull ConstraintLayout contentLayout,
      @NonNull EnhancedVideoPlayerController videoPlayerController) {
    this.root = root;
    this.loadingImage = loadingImage;
    this.coverImage = coverImage;
    this.relativeContainer = relativeContainer;
    this.cameraView = cameraView;
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.birdAgentBinding = birdAgentBinding;
    this.linearLayoutLeft = linearLayoutLeft;
    this.linearLayoutRight = linearLayoutRight;
    this.textViewPrimary = textViewPrimary;
    this.textViewSecondary = textViewSecondary;
    this.contentLayout = contentLayout;
    this.videoPlayerController = videoPlayerController;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Each lookup uses ViewBindings.findChildViewById, which searches the descendants of rootView.
   * Before each search the id variable is set to the id being checked, so when a lookup fails it
   * still names the view that was missing.
   */
  @NonNull
  public static CameraIncludeVideoPanelNewBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: break missingId skips construction and falls through to the error path below,
    // with id left at the failing value.
    missingId: {
      id = R.id.F0;
      LoadingImageView loadingImage = ViewBindings.findChildViewById(rootView, id);
      if (loadingImage == null) {
        break missingId;
      }

      id = R.id.j1;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.z1;
      RelativeLayout relativeContainer = ViewBindings.findChildViewById(rootView, id);
      if (relativeContainer == null) {
        break missingId;
      }

      id = R.id.A1;
      ThingCameraView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.S1;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.X1;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.P5;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.R5;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.T5;
      // Found here only as a plain View; CameraMessageLayoutBirdAgentBinding.bind then casts it
      // and looks up its own children, throwing its own exception if one is absent.
      View birdAgentView = ViewBindings.findChildViewById(rootView, id);
      if (birdAgentView == null) {
        break missingId;
      }
      CameraMessageLayoutBirdAgentBinding birdAgentBinding = CameraMessageLayoutBirdAgentBinding.bind(birdAgentView);

      id = R.id.f6;
      LinearLayout linearLayoutLeft = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutLeft == null) {
        break missingId;
      }

      id = R.id.o6;
      LinearLayout linearLayoutRight = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutRight == null) {
        break missingId;
      }

      id = R.id.qa;
      TextView textViewPrimary = ViewBindings.findChildViewById(rootView, id);
      if (textViewPrimary == null) {
        break missingId;
      }

      id = R.id.ra;
      TextView textViewSecondary = ViewBindings.findChildViewById(rootView, id);
      if (textViewSecondary == null) {
        break missingId;
      }

      // The root doubles as contentLayout; this cast throws ClassCastException if rootView is not
      // a ConstraintLayout, and it does so before the video controller lookup runs.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.Ob;
      EnhancedVideoPlayerController videoPlayerController = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerController == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view; rootView is cast again for the root
      // field.
      return new CameraIncludeVideoPanelNewBinding((ConstraintLayout) rootView, loadingImage,
          coverImage, relativeContainer, cameraView, topLayout, bottomLayout, iconImage, titleText,
          birdAgentBinding, linearLayoutLeft, linearLayoutRight, textViewPrimary, textViewSecondary,
          contentLayout, videoPlayerController);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. For
    // example, if the loading image is found but the cover image is not, id still holds R.id.j1
    // here, so the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view is reported as a NullPointerException, not as a null
    // return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
