/*
 * Creates the binding for a LinearLayout-rooted panel layout holding a header container, a
 * RecyclerView, a SwitchButton and a title TextView. inflate builds the view, optionally adds it
 * to the parent, then hands it to bind. bind looks up the four views in order and throws a
 * NullPointerException naming the first missing id.
 */
package com.calverex.smart.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.control.R;
import com.calverex.smart.uispecs.component.SwitchButton;

public final class FragmentPanelMultiItem2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayoutCompat headerContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwitchButton switchButton;

  @NonNull
  public final TextView titleText;

  private FragmentPanelMultiItem2Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayoutCompat headerContainer, @NonNull RecyclerView recyclerView,
      @NonNull SwitchButton switchButton, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.headerContainer = headerContainer;
    this.recyclerView = recyclerView;
    this.switchButton = switchButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPanelMultiItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets the parent supply layout params, while adding the
    // view stays under this method's control below.
    View root = inflater.inflate(R.layout.f, parent, false);
    // parent is declared nullable, but with attachToParent true a null parent throws
    // NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing child throws while the root is already in the parent.
    return bind(root);
  }

  /**
   * The checks go q, x, E, L, and rootView must be a LinearLayout for the final cast to succeed.
   */
  @NonNull
  public static FragmentPanelMultiItem2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.q;
      LinearLayoutCompat headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.x;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.E;
      SwitchButton switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.L;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new FragmentPanelMultiItem2Binding((LinearLayout) rootView, headerContainer,
          recyclerView, switchButton, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
