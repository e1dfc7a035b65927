/*
 * Inflates the light_group_bluemesh_dialog_custom_list layout and holds its RelativeLayout root
 * and the one RecyclerView found under it by id. Both inflate overloads hand the inflated root to
 * bind. bind returns a binding only when the RecyclerView is present, and otherwise throws a
 * NullPointerException naming its id.
 */
package com.calverex.smart.home.ui.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.ui.light.R;

public final class LightGroupBluemeshDialogCustomListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView dialogSimpleListview;

  /**
   * Reached only from bind after the lookup has been checked for null, so dialogSimpleListview is
   * non-null in every instance.
   */
  private LightGroupBluemeshDialogCustomListBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView dialogSimpleListview) {
    this.rootView = rootView;
    this.dialogSimpleListview = dialogSimpleListview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LightGroupBluemeshDialogCustomListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LightGroupBluemeshDialogCustomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attaching is done by hand below so that bind receives the layout's
    // own root rather than parent. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.light_group_bluemesh_dialog_custom_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LightGroupBluemeshDialogCustomListBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.dialog_simple_listview;
      RecyclerView dialogSimpleListview = ViewBindings.findChildViewById(rootView, id);
      if (dialogSimpleListview == null) {
        break missingId;
      }

      return new LightGroupBluemeshDialogCustomListBinding((RelativeLayout) rootView,
          dialogSimpleListview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
