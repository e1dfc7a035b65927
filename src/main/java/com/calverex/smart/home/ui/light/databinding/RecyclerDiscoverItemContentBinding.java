/*
 * Binds one content item of a discover list: a ConstraintLayout root with a SimpleDraweeView image
 * and a title TextView. inflate creates the tree and delegates to bind, which resolves the image
 * and title by id. The conLayout field is not looked up at all; it is the root itself, so
 * conLayout and getRoot return the same object. A binding comes back only when both children are
 * present; otherwise bind throws naming the first missing id.
 */
package com.calverex.smart.home.ui.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.home.ui.light.R;

public final class RecyclerDiscoverItemContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout conLayout;

  @NonNull
  public final SimpleDraweeView discoverItemContentImg;

  @NonNull
  public final TextView discoverItemContentTitle;

  private RecyclerDiscoverItemContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout conLayout, @NonNull SimpleDraweeView discoverItemContentImg,
      @NonNull TextView discoverItemContentTitle) {
    this.rootView = rootView;
    this.conLayout = conLayout;
    this.discoverItemContentImg = discoverItemContentImg;
    this.discoverItemContentTitle = discoverItemContentTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerDiscoverItemContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerDiscoverItemContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the ConstraintLayout root is returned; attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.recycler_discover_item_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerDiscoverItemContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches beneath the root, not the root itself, so the field backed by
      // the root is taken by casting; this cast runs before any lookup, so a wrong root type
      // throws ClassCastException ahead of any missing-view error.
      final ConstraintLayout conLayout = (ConstraintLayout) rootView;

      // id is updated before each lookup, so a missing title reports discover_item_content_title
      // and a missing image reports discover_item_content_img.
      id = R.id.discover_item_content_img;
      SimpleDraweeView discoverItemContentImg = ViewBindings.findChildViewById(rootView, id);
      if (discoverItemContentImg == null) {
        break missingId;
      }

      id = R.id.discover_item_content_title;
      TextView discoverItemContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (discoverItemContentTitle == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as conLayout.
      return new RecyclerDiscoverItemContentBinding((ConstraintLayout) rootView, conLayout,
          discoverItemContentImg, discoverItemContentTitle);
    }
    // Turns the failing id into its full package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
