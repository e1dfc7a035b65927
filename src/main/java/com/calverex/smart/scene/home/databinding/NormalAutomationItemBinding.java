/*
 * Binds a LinearLayout item root to its one required SceneAutoCardViewWrapper child. inflate
 * creates the item unattached, attaches it only when asked, and delegates to bind. bind either
 * returns a binding holding both views or throws, naming the missing id.
 */
package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;
import com.calverex.smart.uibizcomponents.sceneAutoCard.wrapper.SceneAutoCardViewWrapper;

public final class NormalAutomationItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SceneAutoCardViewWrapper autoCard;

  private NormalAutomationItemBinding(@NonNull LinearLayout rootView,
      @NonNull SceneAutoCardViewWrapper autoCard) {
    this.rootView = rootView;
    this.autoCard = autoCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static NormalAutomationItemBinding bind(@NonNull View view) {
    int id;
    // A null lookup breaks out of this block straight to the throw, and id at that moment names
    // the view that was not found.
    missingId: {
      id = R.id.f;
      SceneAutoCardViewWrapper autoCard = ViewBindings.findChildViewById(view, id);
      if (autoCard == null) {
        break missingId;
      }

      return new NormalAutomationItemBinding((LinearLayout) view, autoCard);
    }
    // getResourceName turns the numeric id into its package:type/name form, which makes the
    // exception message readable.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static NormalAutomationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since addView is called on it without a
    // check; with false, parent only supplies layout params.
    View root = inflater.inflate(R.layout.s, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
