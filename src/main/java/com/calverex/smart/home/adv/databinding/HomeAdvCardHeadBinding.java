/*
 * Holds the head card's LinearLayout root plus one image view and one text view, both found by id.
 * inflate produces the view tree from the layout resource and passes it to bind, which looks up
 * edit_home and then home_name and builds the holder only if both exist. A missing view stops bind
 * with a NullPointerException naming its resource, so the fields never hold null.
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

public final class HomeAdvCardHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThingImageView editHome;

  @NonNull
  public final ThingTextView homeName;

  private HomeAdvCardHeadBinding(@NonNull LinearLayout rootView, @NonNull ThingImageView editHome,
      @NonNull ThingTextView homeName) {
    this.rootView = rootView;
    this.editHome = editHome;
    this.homeName = homeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeAdvCardHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeAdvCardHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_adv_card_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeAdvCardHeadBinding bind(@NonNull View rootView) {
    // Leaves the block on the first missing view, with id holding its resource id.
    int id;
    missingId: {
      // The assignment casts the found view to ThingImageView, so a view of another type under
      // this id throws ClassCastException; the footer layout declares a TextView under an id of
      // the same name.
      id = R.id.edit_home;
      ThingImageView editHome = ViewBindings.findChildViewById(rootView, id);
      if (editHome == null) {
        break missingId;
      }

      id = R.id.home_name;
      ThingTextView homeName = ViewBindings.findChildViewById(rootView, id);
      if (homeName == null) {
        break missingId;
      }

      return new HomeAdvCardHeadBinding((LinearLayout) rootView, editHome, homeName);
    }
    // For example, if home_name is absent, id still holds R.id.home_name when the block exits, so
    // that resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
