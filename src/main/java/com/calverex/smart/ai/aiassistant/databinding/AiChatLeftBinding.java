/*
 * Holds typed references to the views of a FrameLayout-rooted layout: three images, two Lottie
 * animations, a RecyclerView, a MarkdownRecyclerView, two texts and a ConstraintLayout. inflate
 * creates the tree from a layout resource, optionally adds it to a parent, and passes the root to
 * bind. bind resolves ten children by id in a fixed order, fails with a NullPointerException
 * naming the first absent id, and otherwise builds an instance whose fields never change.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.calverex.smart.ai.aiassistant.R;
import com.calverex.smart.ai.markdown.MarkdownRecyclerView;

public final class AiChatLeftBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as rootLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final LottieAnimationView firstAnimation;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MarkdownRecyclerView markdownView;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final LottieAnimationView secondAnimation;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  /**
   * Found by id like the other children, so it is a descendant of the root and never the root
   * itself.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Set from the root view cast to FrameLayout, not from an id lookup.
   */
  @NonNull
  public final FrameLayout rootLayout;

  /**
   * Only bind calls this private constructor, and only after all ten lookups have returned
   * non-null views.
   */
  private AiChatLeftBinding(@NonNull FrameLayout rootView, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull LottieAnimationView firstAnimation,
      @NonNull RecyclerView recyclerView, @NonNull MarkdownRecyclerView markdownView,
      @NonNull ImageView thirdImage, @NonNull LottieAnimationView secondAnimation,
      @NonNull TextView firstText, @NonNull TextView secondText,
      @NonNull ConstraintLayout contentLayout, @NonNull FrameLayout rootLayout) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.firstAnimation = firstAnimation;
    this.recyclerView = recyclerView;
    this.markdownView = markdownView;
    this.thirdImage = thirdImage;
    this.secondAnimation = secondAnimation;
    this.firstText = firstText;
    this.secondText = secondText;
    this.contentLayout = contentLayout;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The lookup order decides the error. If both the first text and the second text are absent, the
   * loop breaks at the first text, and only that id appears in the message. The root must be a
   * FrameLayout, or the casts throw ClassCastException.
   */
  @NonNull
  public static AiChatLeftBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.i;
      // Only descendants of rootView are searched. A view that matches the id but is not an
      // ImageView throws ClassCastException at this assignment.
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.j;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.u;
      LottieAnimationView firstAnimation = ViewBindings.findChildViewById(rootView, id);
      if (firstAnimation == null) {
        break missingId;
      }

      id = R.id.v;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.w;
      MarkdownRecyclerView markdownView = ViewBindings.findChildViewById(rootView, id);
      if (markdownView == null) {
        break missingId;
      }

      id = R.id.x;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = R.id.y;
      LottieAnimationView secondAnimation = ViewBindings.findChildViewById(rootView, id);
      if (secondAnimation == null) {
        break missingId;
      }

      id = R.id.A;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.B;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.R1;
      // The same id is looked up in AiChatRightBinding as a LinearLayout. Here it has to resolve
      // to a ConstraintLayout, or the assignment throws ClassCastException.
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // This cast runs after every lookup, so missing children are reported before a wrong root
      // type is.
      FrameLayout rootLayout = (FrameLayout) rootView;

      return new AiChatLeftBinding((FrameLayout) rootView, firstImage, secondImage, firstAnimation,
          recyclerView, markdownView, thirdImage, secondAnimation, firstText, secondText,
          contentLayout, rootLayout);
    }
    // Reached only through a break, with id holding the first id that was not found;
    // getResourceName gives the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static AiChatLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the inflater return the layout root itself, while a given
    // parent still supplies its layout params. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.m, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
