/*
 * Binds the home_adv_card_normal_small layout, a LinearLayout root holding an icon image and a
 * text view. inflate passes the root to bind. bind requires both children and throws
 * NullPointerException with the resource name of whichever is missing first, checking icon before
 * text.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.adv.R;
import com.calverex.smart.widget.ThingImageView;
import com.calverex.smart.widget.ThingTextView;

public final class HomeAdvCardNormalSmallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThingImageView icon;

  @NonNull
  public final ThingTextView text;

  /**
   * Only bind calls this, after both children were found.
   */
  private HomeAdvCardNormalSmallBinding(@NonNull LinearLayout rootView,
      @NonNull ThingImageView icon, @NonNull ThingTextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeAdvCardNormalSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeAdvCardNormalSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; when attachToParent is true, addView attaches it and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.home_adv_card_normal_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeAdvCardNormalSmallBinding bind(@NonNull View rootView) {
    // id records the lookup in progress, so the code after the block can name the view that was
    // not found.
    int id;
    missingId: {
      id = R.id.icon;
      ThingImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text;
      ThingTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast comes after both lookups; a root that is not a LinearLayout fails here with
      // ClassCastException.
      return new HomeAdvCardNormalSmallBinding((LinearLayout) rootView, icon, text);
    }
    // Reached only via break, with id equal to R.id.icon or R.id.text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
