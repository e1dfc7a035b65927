/*
 * Binds a ConstraintLayout screen to twelve required children, among them a toolbar, two
 * ThingPicker controls, three Guidelines, a RecyclerView, a NestedScrollView, two TextViews and a
 * button. bind looks the children up one at a time, in the order of the constructor's parameters,
 * and stops at the first that is missing. inflate creates the tree unattached, optionally adds it
 * to parent, then runs bind. The binding holds nothing beyond these final references.
 */
package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;
import com.calverex.smart.widget.ThingPicker;
import com.calverex.smart.widget.common.button.ThingCommonButton;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class SceneDelayJobSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThingCommonButton button;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Guidelines are View subclasses in ConstraintLayout, so they are found by id like any other
   * child. Each of the three must be present, or bind throws.
   */
  @NonNull
  public final Guideline firstGuideline;

  @NonNull
  public final ThingPicker firstPicker;

  @NonNull
  public final Guideline secondGuideline;

  @NonNull
  public final ThingPicker secondPicker;

  @NonNull
  public final Guideline thirdGuideline;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ThingCommonToolbar toolbar;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView hintText;

  private SceneDelayJobSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThingCommonButton button, @NonNull LinearLayout contentLayout,
      @NonNull Guideline firstGuideline, @NonNull ThingPicker firstPicker,
      @NonNull Guideline secondGuideline, @NonNull ThingPicker secondPicker,
      @NonNull Guideline thirdGuideline, @NonNull RecyclerView recyclerView,
      @NonNull NestedScrollView scrollView, @NonNull ThingCommonToolbar toolbar,
      @NonNull TextView labelText, @NonNull TextView hintText) {
    this.rootView = rootView;
    this.button = button;
    this.contentLayout = contentLayout;
    this.firstGuideline = firstGuideline;
    this.firstPicker = firstPicker;
    this.secondGuideline = secondGuideline;
    this.secondPicker = secondPicker;
    this.thirdGuideline = thirdGuideline;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.labelText = labelText;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static SceneDelayJobSettingBinding bind(@NonNull View view) {
    int id;
    // Each step below overwrites id before searching, so when a lookup returns null and the block
    // breaks, id names exactly that view. For example, if only secondPicker is absent, the first
    // five lookups succeed and the message reports the sixth id.
    missingId: {
      id = R.id.e;
      ThingCommonButton button = ViewBindings.findChildViewById(view, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.P;
      LinearLayout contentLayout = ViewBindings.findChildViewById(view, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.W;
      // findChildViewById returns the type of the variable it is assigned to. A view of another
      // class found under this id therefore throws ClassCastException at the assignment instead of
      // taking the missing-id path.
      Guideline firstGuideline = ViewBindings.findChildViewById(view, id);
      if (firstGuideline == null) {
        break missingId;
      }

      id = R.id.c0;
      ThingPicker firstPicker = ViewBindings.findChildViewById(view, id);
      if (firstPicker == null) {
        break missingId;
      }

      id = R.id.d0;
      Guideline secondGuideline = ViewBindings.findChildViewById(view, id);
      if (secondGuideline == null) {
        break missingId;
      }

      id = R.id.e0;
      ThingPicker secondPicker = ViewBindings.findChildViewById(view, id);
      if (secondPicker == null) {
        break missingId;
      }

      id = R.id.f0;
      Guideline thirdGuideline = ViewBindings.findChildViewById(view, id);
      if (thirdGuideline == null) {
        break missingId;
      }

      id = R.id.o0;
      RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.u0;
      NestedScrollView scrollView = ViewBindings.findChildViewById(view, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.A0;
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(view, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.Z0;
      TextView labelText = ViewBindings.findChildViewById(view, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.d1;
      TextView hintText = ViewBindings.findChildViewById(view, id);
      if (hintText == null) {
        break missingId;
      }

      // The cast to ConstraintLayout is the last step. Every child has been found by then, so a
      // wrong root type is the only failure left.
      return new SceneDelayJobSettingBinding((ConstraintLayout) view, button, contentLayout, firstGuideline,
          firstPicker, secondGuideline, secondPicker, thirdGuideline, recyclerView, scrollView,
          toolbar, labelText, hintText);
    }
    // The resource name of the failing id, not its number, goes into the exception message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SceneDelayJobSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null, because addView is then called on it
    // directly.
    View root = inflater.inflate(R.layout.B, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
