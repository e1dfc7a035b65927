/*
 * View binding for an item layout whose LinearLayout root holds two SimpleDraweeViews, an
 * ImageView and two TextViews. Only the three-argument inflate exists, so callers always pass a
 * parent, which may be null, and an attach flag. bind resolves the five children in a fixed order
 * and fails with a NullPointerException naming the first missing id.
 */
package com.calverex.smart.scene.auto.databinding;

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

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.scene.auto.R;

public final class ItemViewAutoSceneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView firstDraweeView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final SimpleDraweeView secondDraweeView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  private ItemViewAutoSceneBinding(@NonNull LinearLayout rootView, @NonNull SimpleDraweeView firstDraweeView,
      @NonNull ImageView imageView, @NonNull SimpleDraweeView secondDraweeView, @NonNull TextView firstTextView,
      @NonNull TextView secondTextView) {
    this.rootView = rootView;
    this.firstDraweeView = firstDraweeView;
    this.imageView = imageView;
    this.secondDraweeView = secondDraweeView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewAutoSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind gets the item root. If attachToParent is true, the root
    // is added right away with addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.d, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewAutoSceneBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being searched, so after a break it names the missing child. For
    // example, a layout missing both the first and the third view reports only the first.
    missingId: {
      id = R.id.b;
      SimpleDraweeView firstDraweeView = ViewBindings.findChildViewById(rootView, id);
      if (firstDraweeView == null) {
        break missingId;
      }

      id = R.id.c;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.e;
      SimpleDraweeView secondDraweeView = ViewBindings.findChildViewById(rootView, id);
      if (secondDraweeView == null) {
        break missingId;
      }

      id = R.id.p;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.q;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      // All five lookups have succeeded here; the cast requires the root to be a LinearLayout.
      return new ItemViewAutoSceneBinding((LinearLayout) rootView, firstDraweeView, imageView, secondDraweeView,
          firstTextView, secondTextView);
    }
    // Resolving the name uses the view's Resources, so the message shows the resource name rather
    // than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
