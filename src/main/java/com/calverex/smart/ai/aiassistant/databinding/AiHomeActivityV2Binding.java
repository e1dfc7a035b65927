/*
 * Binds a ConstraintLayout-rooted screen to seven typed children, including a custom bottom
 * layout, a RecyclerView, a NestedScrollView, a toolbar and two ThingTextView labels. Besides the
 * three-argument inflate, a one-argument overload inflates with no parent and no attachment. Both
 * paths end in bind, which resolves the children by id in a fixed order. It throws a
 * NullPointerException naming the first missing resource, so a returned binding has every field
 * set.
 */
package com.calverex.smart.ai.aiassistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ai.aiassistant.R;
import com.calverex.smart.ai.aiassistant.ui.AIHomeBottomLayout;
import com.calverex.smart.widget.ThingTextView;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class AiHomeActivityV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final AIHomeBottomLayout bottomLayout;

  @NonNull
  public final AppCompatImageView backImage;

  @NonNull
  public final RecyclerView cardList;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final ThingCommonToolbar toolbar;

  @NonNull
  public final ThingTextView titleText;

  @NonNull
  public final ThingTextView subtitleText;

  private AiHomeActivityV2Binding(@NonNull ConstraintLayout rootLayout,
      @NonNull AIHomeBottomLayout bottomLayout, @NonNull AppCompatImageView backImage,
      @NonNull RecyclerView cardList, @NonNull NestedScrollView scrollContainer,
      @NonNull ThingCommonToolbar toolbar, @NonNull ThingTextView titleText,
      @NonNull ThingTextView subtitleText) {
    this.rootLayout = rootLayout;
    this.bottomLayout = bottomLayout;
    this.backImage = backImage;
    this.cardList = cardList;
    this.scrollContainer = scrollContainer;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Shorthand for inflate(inflater, null, false). With no parent, the root receives no layout
   * params from a parent and is never attached.
   */
  @NonNull
  public static AiHomeActivityV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true with a null parent reaches addView on null. The inflate call never
   * attaches, so attachment happens only through that addView.
   */
  @NonNull
  public static AiHomeActivityV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.v, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiHomeActivityV2Binding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding that lookup's id.
    // The return is then skipped and the error path below runs.
    missingId: {
      id = R.id.R;
      AIHomeBottomLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.F1;
      AppCompatImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.c2;
      RecyclerView cardList = ViewBindings.findChildViewById(rootView, id);
      if (cardList == null) {
        break missingId;
      }

      id = R.id.h2;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      // This is the same toolbar id that AiFragmentSupportAiDevBinding looks up. findChildViewById
      // searches only beneath the given root, so the two bindings resolve their own toolbars
      // separately.
      id = R.id.t2;
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.Q2;
      ThingTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.R2;
      ThingTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The root is cast to ConstraintLayout, which
      // throws ClassCastException for any other root class.
      return new AiHomeActivityV2Binding((ConstraintLayout) rootView, bottomLayout, backImage,
          cardList, scrollContainer, toolbar, titleText, subtitleText);
    }
    // The id left by the break identifies the first missing child. Its resource name goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
