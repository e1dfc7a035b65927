/*
 * Inflates a loading layout rooted in a CardView and resolves its children into typed fields. The
 * inflate overloads create the view tree and hand its root to bind. bind looks up each required
 * child in a fixed order, then either builds the binding or throws an exception naming the first
 * missing id. The constructor is private and called only from bind, so each field is assigned once
 * there.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.GZLCapsuleView;

public final class ActivityGzlLoadingBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final GZLCapsuleView capsuleView;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final LottieAnimationView secondAnimation;

  /**
   * Same object as rootView, cast to CardView in bind; it is not a separate child view.
   */
  @NonNull
  public final CardView cardView;

  /**
   * Wraps the child found by R.id.x1, which is bound through its own binding class rather than
   * stored as a plain view.
   */
  @NonNull
  public final GzlBlankExceptionUiBinding blankException;

  @NonNull
  public final TextView titleText;

  private ActivityGzlLoadingBinding(@NonNull CardView rootView,
      @NonNull GZLCapsuleView capsuleView, @NonNull LottieAnimationView loadingAnimation,
      @NonNull SimpleDraweeView imageView, @NonNull LottieAnimationView secondAnimation,
      @NonNull CardView cardView, @NonNull GzlBlankExceptionUiBinding blankException,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.capsuleView = capsuleView;
    this.loadingAnimation = loadingAnimation;
    this.imageView = imageView;
    this.secondAnimation = secondAnimation;
    this.cardView = cardView;
    this.blankException = blankException;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGzlLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGzlLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root itself, not the parent, and the
    // parent is still passed so the root gets matching layout parameters. Attaching happens
    // afterwards by hand, so parent must be non-null when attachToParent is true, or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.b, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGzlLoadingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to report its id.
    int id;
    missingId: {
      // Because id is reassigned before each lookup, after a break it holds the id that failed;
      // for example, if the capsule view resolves but R.id.w0 does not, the error names R.id.w0's
      // resource.
      id = R.id.i0;
      GZLCapsuleView capsuleView = ViewBindings.findChildViewById(rootView, id);
      if (capsuleView == null) {
        break missingId;
      }

      id = R.id.w0;
      LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = R.id.L0;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.M0;
      LottieAnimationView secondAnimation = ViewBindings.findChildViewById(rootView, id);
      if (secondAnimation == null) {
        break missingId;
      }

      CardView cardView = (CardView) rootView;

      View blankException;
      id = R.id.x1;
      blankException = ViewBindings.findChildViewById(rootView, id);
      if (blankException == null) {
        break missingId;
      }
      GzlBlankExceptionUiBinding blankExceptionBinding = GzlBlankExceptionUiBinding.bind(blankException);

      id = R.id.s2;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ActivityGzlLoadingBinding((CardView) rootView, capsuleView, loadingAnimation,
          imageView, secondAnimation, cardView, blankExceptionBinding, titleText);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
