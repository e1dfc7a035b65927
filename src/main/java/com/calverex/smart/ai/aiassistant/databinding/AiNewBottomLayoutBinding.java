/*
 * Binds a bottom input bar whose views are inflated straight into a parent supplied by the caller,
 * so that parent serves as the binding's root. inflate adds R.layout.J's views to the parent and
 * then calls bind on it. bind finds eighteen children by ID, wraps the toast child in its own
 * AiToastBinding, and stores everything in final fields. Any missing child stops binding with a
 * NullPointerException naming the resource.
 */
package com.calverex.smart.ai.aiassistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.calverex.smart.ai.aiassistant.R;
import com.calverex.smart.ai.aiassistant.ui.SingleHintEditText;

public final class AiNewBottomLayoutBinding implements ViewBinding {
  /**
   * Declared as a plain View because bind stores whatever view it was given as the root, and
   * inflate passes the caller's parent, whose type this class does not fix.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final FrameLayout bottomFrame;

  @NonNull
  public final ConstraintLayout bottomContainer;

  @NonNull
  public final FrameLayout centerFrame;

  @NonNull
  public final FrameLayout endFrame;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final AppCompatImageView leftIcon;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final SingleHintEditText inputEditText;

  @NonNull
  public final ConstraintLayout inputContainer;

  @NonNull
  public final AppCompatImageView rightIcon;

  @NonNull
  public final AppCompatImageView trailingIcon;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatImageView endIcon;

  /**
   * Holds the nested binding for the toast child rather than the raw view; that binding is built
   * from the view found under R.id.s0.
   */
  @NonNull
  public final AiToastBinding toastLayout;

  @NonNull
  public final FrameLayout topFrame;

  @NonNull
  public final LottieAnimationView lottieView;

  private AiNewBottomLayoutBinding(@NonNull View rootView, @NonNull Barrier barrier,
      @NonNull FrameLayout bottomFrame, @NonNull ConstraintLayout bottomContainer,
      @NonNull FrameLayout centerFrame, @NonNull FrameLayout endFrame,
      @NonNull LinearLayout leftLayout, @NonNull AppCompatImageView leftIcon,
      @NonNull LinearLayout rightLayout, @NonNull TextView hintText,
      @NonNull SingleHintEditText inputEditText, @NonNull ConstraintLayout inputContainer,
      @NonNull AppCompatImageView rightIcon, @NonNull AppCompatImageView trailingIcon,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatImageView endIcon,
      @NonNull AiToastBinding toastLayout, @NonNull FrameLayout topFrame,
      @NonNull LottieAnimationView lottieView) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.bottomFrame = bottomFrame;
    this.bottomContainer = bottomContainer;
    this.centerFrame = centerFrame;
    this.endFrame = endFrame;
    this.leftLayout = leftLayout;
    this.leftIcon = leftIcon;
    this.rightLayout = rightLayout;
    this.hintText = hintText;
    this.inputEditText = inputEditText;
    this.inputContainer = inputContainer;
    this.rightIcon = rightIcon;
    this.trailingIcon = trailingIcon;
    this.recyclerView = recyclerView;
    this.endIcon = endIcon;
    this.toastLayout = toastLayout;
    this.topFrame = topFrame;
    this.lottieView = lottieView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The parent is required because the layout's views are attached directly to it and bind then
   * searches the parent for them. The explicit check fails with a NullPointerException tagged
   * "parent" before anything is inflated.
   */
  @NonNull
  public static AiNewBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the returned view is ignored and parent
    // becomes the root. Calling this twice on one parent adds a second copy, and bind would
    // resolve each ID to whichever match it reaches first.
    inflater.inflate(R.layout.J, parent);
    return bind(parent);
  }

  /**
   * Takes any view as root and searches only below it, so any view that contains these children
   * succeeds. The root itself is never cast.
   */
  @NonNull
  public static AiNewBottomLayoutBinding bind(@NonNull View rootView) {
    // id is rewritten before each lookup, so when a lookup fails and control breaks out of the
    // block, id still names the child that was missing.
    int id;
    missingId: {
      id = R.id.g;
      AppCompatImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.k;
      ConstraintLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.l;
      FrameLayout topFrame = ViewBindings.findChildViewById(rootView, id);
      if (topFrame == null) {
        break missingId;
      }

      id = R.id.D;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.E;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.X;
      LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.Y;
      AppCompatImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.Z;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.a0;
      FrameLayout bottomFrame = ViewBindings.findChildViewById(rootView, id);
      if (bottomFrame == null) {
        break missingId;
      }

      id = R.id.b0;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.c0;
      SingleHintEditText inputEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      id = R.id.e0;
      AppCompatImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      id = R.id.g0;
      ConstraintLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.s0;
      // The toast child is fetched as a plain View and then handed to AiToastBinding.bind to build
      // the nested binding stored in toastLayout.
      View toastLayout = ViewBindings.findChildViewById(rootView, id);
      if (toastLayout == null) {
        break missingId;
      }
      AiToastBinding binding_toastLayout = AiToastBinding.bind(toastLayout);

      id = R.id.t0;
      FrameLayout centerFrame = ViewBindings.findChildViewById(rootView, id);
      if (centerFrame == null) {
        break missingId;
      }

      id = R.id.y0;
      FrameLayout endFrame = ViewBindings.findChildViewById(rootView, id);
      if (endFrame == null) {
        break missingId;
      }

      id = R.id.C0;
      AppCompatImageView endIcon = ViewBindings.findChildViewById(rootView, id);
      if (endIcon == null) {
        break missingId;
      }

      id = R.id.j2;
      // The barrier is looked up last, so an absent barrier is reported only after all seventeen
      // earlier children were found.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      // Argument order follows the constructor, not the lookup order. Swapping two same-typed
      // arguments, such as leftIcon and rightIcon or two of the FrameLayouts, would still compile
      // but bind the wrong views.
      return new AiNewBottomLayoutBinding(rootView, barrier, bottomFrame, bottomContainer,
          centerFrame, endFrame, leftLayout, leftIcon, rightLayout, hintText, inputEditText,
          inputContainer, rightIcon, trailingIcon, recyclerView, endIcon, binding_toastLayout,
          topFrame, lottieView);
    }
    // getResourceName gives the package, type and entry name of the failing id, so the message
    // identifies the child readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
