/*
 * Wraps one inflated layout whose root is a FrameLayout and holds typed references to ten children
 * found by id, plus the root itself. Callers get an instance in one of two ways: inflate creates
 * the view tree detached, adds it to a parent if asked, and binds it; bind can also be used on a
 * view they already have. bind looks up the children in a fixed order and stops at the first
 * missing one, throwing an error that names that view's resource. A returned binding therefore has
 * every field set, and the fields never change after the private constructor assigns them.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.calverex.smart.ai.aiassistant.R;
import com.calverex.smart.ai.aiassistant.ui.AutoScrollToEndScrollView;
import com.calverex.smart.widget.ThingTextView;

public final class AiDialogBoxContainerBinding implements ViewBinding {
  /**
   * The root returned by getRoot. It is the same object as contentFrame, since bind passes the
   * root view for both.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout actionContainer;

  @NonNull
  public final ThingTextView thingText;

  /**
   * This is not a looked-up child: bind sets it to the root view cast to FrameLayout, so it is the
   * same object getRoot returns.
   */
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final AutoScrollToEndScrollView autoScrollView;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView footerText;

  /**
   * Private so that instances come only from bind, which has already checked every child argument
   * for null.
   */
  private AiDialogBoxContainerBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView headerText,
      @NonNull ImageView iconImage, @NonNull LinearLayout actionContainer,
      @NonNull ThingTextView thingText, @NonNull FrameLayout contentFrame,
      @NonNull LottieAnimationView lottieView, @NonNull AutoScrollToEndScrollView autoScrollView,
      @NonNull TextView timeText, @NonNull LinearLayout bottomLayout,
      @NonNull TextView footerText) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.headerText = headerText;
    this.iconImage = iconImage;
    this.actionContainer = actionContainer;
    this.thingText = thingText;
    this.contentFrame = contentFrame;
    this.lottieView = lottieView;
    this.autoScrollView = autoScrollView;
    this.timeText = timeText;
    this.bottomLayout = bottomLayout;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated with attachToRoot false, so the parent only supplies layout params; the
   * view is then added by hand when attachToParent is true. A true flag with a null parent
   * therefore fails at addView. The result always passes through bind, so a missing child throws
   * here as well.
   */
  @NonNull
  public static AiDialogBoxContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.s, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiDialogBoxContainerBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // This labeled block gives failure a single exit. Any lookup that returns null breaks out with
    // id still holding that lookup's id, which skips the return below.
    missingId: {
      id = R.id.d;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.e;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.f;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.I;
      LinearLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = R.id.J;
      ThingTextView thingText = ViewBindings.findChildViewById(rootView, id);
      if (thingText == null) {
        break missingId;
      }

      // The root itself serves as contentFrame. The cast throws ClassCastException if the root is
      // not a FrameLayout, and it runs after the first five lookups have passed.
      FrameLayout contentFrame = (FrameLayout) rootView;

      id = R.id.K;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.L;
      AutoScrollToEndScrollView autoScrollView = ViewBindings.findChildViewById(rootView, id);
      if (autoScrollView == null) {
        break missingId;
      }

      id = R.id.M;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.i2;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.X2;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The root is cast to FrameLayout again for the
      // private root field.
      return new AiDialogBoxContainerBinding((FrameLayout) rootView, recyclerView, headerText,
          iconImage, actionContainer, thingText, contentFrame, lottieView, autoScrollView,
          timeText, bottomLayout, footerText);
    }
    // Reached only through a break, so id names the first missing view in lookup order.
    // getResourceName turns it into a readable package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
