/*
 * Binds a list row from layout f whose RelativeLayout root holds a CheckBoxWithAnim and a name
 * TextView. inflate builds the row without attaching it, adds it to parent only when
 * attachToParent is set, and passes it to bind. bind looks up both children by id and throws if
 * either is missing.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;

public final class DevRoomChooseItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBoxWithAnim checkBox;

  @NonNull
  public final TextView nameView;

  private DevRoomChooseItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBoxWithAnim checkBox, @NonNull TextView nameView) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.nameView = nameView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DevRoomChooseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false lets the root take the parent's layout params;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.f, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevRoomChooseItemBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so breaking out of the labelled block reports
    // exactly the first view not found. With the check box found but not the name view, the
    // message names I1.
    int id;
    missingId: {
      id = R.id.r;
      CheckBoxWithAnim checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.I1;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      return new DevRoomChooseItemBinding((RelativeLayout) rootView, checkBox, nameView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
