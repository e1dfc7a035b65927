/*
 * Binds the four child views of an inflated loading-dialog layout into final fields, so callers
 * use them without repeated lookups. Both inflate overloads end in bind, which finds each view by
 * id under the given root and throws as soon as one is absent, naming its resource. getRoot hands
 * back that same root, which must be a LinearLayout because bind casts it.
 */
package com.calverex.smart.personal.change.service.area.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.personal.change.service.area.R;

public final class SwitchServiceAreaLoadingDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView loadingIcon;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView message;

  /**
   * Private, so instances come only from bind, after every argument has been found.
   */
  private SwitchServiceAreaLoadingDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView loadingIcon, @NonNull LinearLayout content, @NonNull TextView title,
      @NonNull TextView message) {
    this.rootView = rootView;
    this.loadingIcon = loadingIcon;
    this.content = content;
    this.title = title;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchServiceAreaLoadingDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's resource id.
    int id;
    missingId: {
      id = R.id.e;
      ImageView loadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (loadingIcon == null) {
        break missingId;
      }

      id = R.id.k;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.t;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.G;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new SwitchServiceAreaLoadingDialogBinding((LinearLayout) rootView, loadingIcon,
          content, title, message);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the exception names
    // the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SwitchServiceAreaLoadingDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the new root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchServiceAreaLoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so inflation can build layout params from it; attaching is always
    // left to the explicit addView below.
    View root = inflater.inflate(R.layout.e, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
