/*
 * Holds typed references to the views of a FrameLayout-rooted layout: a text, three LinearLayouts,
 * two images and a RightImagesView. inflate creates the tree from a layout resource, optionally
 * attaches it to a parent, and passes the root to bind. bind checks seven children in order,
 * reports the first absent id in a NullPointerException, and otherwise builds an instance whose
 * fields are fixed from then on.
 */
package com.calverex.smart.ai.aiassistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ai.aiassistant.R;
import com.calverex.smart.ai.aiassistant.ui.view.RightImagesView;

public final class AiChatRightBinding implements ViewBinding {
  /**
   * Returned by getRoot and identical to rootLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final RightImagesView imagesView;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Filled with the root view itself, cast to FrameLayout, rather than found by id.
   */
  @NonNull
  public final FrameLayout rootLayout;

  /**
   * Private, so bind is the only source of instances, and it calls this only after every child has
   * been found.
   */
  private AiChatRightBinding(@NonNull FrameLayout rootView, @NonNull TextView textView,
      @NonNull LinearLayout firstLayout, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull LinearLayout secondLayout,
      @NonNull RightImagesView imagesView, @NonNull LinearLayout contentLayout,
      @NonNull FrameLayout rootLayout) {
    this.rootView = rootView;
    this.textView = textView;
    this.firstLayout = firstLayout;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.secondLayout = secondLayout;
    this.imagesView = imagesView;
    this.contentLayout = contentLayout;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Children are resolved in the order below. For example, with the text and first layout present
   * but the first image absent, id holds the first image's id at the break, and the message names
   * it. A root that is not a FrameLayout makes the casts throw ClassCastException.
   */
  @NonNull
  public static AiChatRightBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.z;
      // findChildViewById looks only below rootView and casts its result to TextView here, so a
      // matching view of another class throws ClassCastException.
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.O0;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.P0;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.e1;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.g1;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.h1;
      RightImagesView imagesView = ViewBindings.findChildViewById(rootView, id);
      if (imagesView == null) {
        break missingId;
      }

      id = R.id.R1;
      // The same id is read as a ConstraintLayout in AiChatLeftBinding. In this layout it must be
      // a LinearLayout, or the assignment throws ClassCastException.
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Cast only after all lookups succeed, so absent children are reported first.
      FrameLayout rootLayout = (FrameLayout) rootView;

      return new AiChatRightBinding((FrameLayout) rootView, textView, firstLayout, firstImage,
          secondImage, secondLayout, imagesView, contentLayout, rootLayout);
    }
    // Reached only through a break. getResourceName turns id into the readable name shown in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static AiChatRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root, which bind needs, instead of
    // the parent. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.o, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
