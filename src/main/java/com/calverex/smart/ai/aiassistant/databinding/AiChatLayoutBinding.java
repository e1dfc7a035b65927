/*
 * Holds typed references to the views of a ConstraintLayout-rooted screen: a toolbar, three custom
 * containers, an image, a text and a scroll view. inflate builds the view tree from a layout
 * resource, adds the root to a parent if asked, and hands the root to bind. bind looks up every
 * required child by id and throws on the first one that is absent; otherwise it builds an instance
 * whose final fields never change. Callers reach the children through the public fields and the
 * top view through getRoot.
 */
package com.calverex.smart.ai.aiassistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ai.aiassistant.R;
import com.calverex.smart.ai.aiassistant.ui.AIAgentGuideContainer;
import com.calverex.smart.ai.aiassistant.ui.AIHomeBottomLayout;
import com.calverex.smart.ai.aiassistant.ui.AiNewDialogContainer;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class AiChatLayoutBinding implements ViewBinding {
  /**
   * The view given to bind, returned by getRoot; rootLayout refers to the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AIAgentGuideContainer guideContainer;

  @NonNull
  public final ThingCommonToolbar toolbar;

  @NonNull
  public final AIHomeBottomLayout bottomLayout;

  @NonNull
  public final AiNewDialogContainer dialogContainer;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  /**
   * Not found by id: bind fills it with the root view itself cast to ConstraintLayout, so it is
   * always the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Private, so the only instances are the ones bind creates after every lookup has succeeded;
   * that is why each field can be marked NonNull.
   */
  private AiChatLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AIAgentGuideContainer guideContainer, @NonNull ThingCommonToolbar toolbar,
      @NonNull AIHomeBottomLayout bottomLayout, @NonNull AiNewDialogContainer dialogContainer,
      @NonNull ImageView imageView, @NonNull TextView textView, @NonNull ConstraintLayout rootLayout,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.guideContainer = guideContainer;
    this.toolbar = toolbar;
    this.bottomLayout = bottomLayout;
    this.dialogContainer = dialogContainer;
    this.imageView = imageView;
    this.textView = textView;
    this.rootLayout = rootLayout;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Children are checked in the fixed order below, so only the first absent one is reported. For
   * example, if the guide container is found but the toolbar is not, id still holds the toolbar's
   * id at the break and the exception names that id. The root must be a ConstraintLayout, or the
   * casts throw ClassCastException.
   */
  @NonNull
  public static AiChatLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = com.calverex.smart.ai.aiassistant.R.id.c;
      // findChildViewById searches only the descendants of rootView, so the root's own id never
      // matches. Its generic result is cast to the declared type here, so a view with this id but
      // of another class throws ClassCastException instead of being reported as missing.
      AIAgentGuideContainer guideContainer = ViewBindings.findChildViewById(rootView, id);
      if (guideContainer == null) {
        break missingId;
      }

      id = com.calverex.smart.ai.aiassistant.R.id.C;
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = com.calverex.smart.ai.aiassistant.R.id.S;
      AIHomeBottomLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = com.calverex.smart.ai.aiassistant.R.id.T;
      AiNewDialogContainer dialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }

      id = com.calverex.smart.ai.aiassistant.R.id.V;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = com.calverex.smart.ai.aiassistant.R.id.W;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // This cast runs before the scroll view lookup, so a root of the wrong type throws
      // ClassCastException even when the scroll view is also absent.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = com.calverex.smart.ai.aiassistant.R.id.h2;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      return new AiChatLayoutBinding((ConstraintLayout) rootView, guideContainer, toolbar,
          bottomLayout, dialogContainer, imageView, textView, rootLayout, scrollView);
    }
    // Reached only through a break. getResourceName turns the numeric id into its readable
    // package, type and name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static AiChatLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiChatLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout root and not the parent,
    // which is the view bind needs. When a parent is given, it is used only to create layout
    // params for the root. Attaching is done separately below.
    View root = inflater.inflate(R.layout.l, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent. The root is added before bind, so it is
      // already in the parent even if bind then throws.
      parent.addView(root);
    }
    return bind(root);
  }
}
