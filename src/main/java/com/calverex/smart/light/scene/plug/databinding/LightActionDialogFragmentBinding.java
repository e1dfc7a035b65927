/*
 * Wraps an inflated dialog layout whose root is a FrameLayout and looks up its content panel and
 * action list once, so callers read typed fields instead of searching by id. inflate builds the
 * view tree and passes it to bind. bind checks each required child in turn and either builds the
 * holder or throws, naming the first id it could not find.
 */
package com.calverex.smart.light.scene.plug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.light.scene.plug.R;

/**
 * Typed view holder for layout light_action_dialog_fragment: the dialog's content panel and its
 * list of actions to add; bind throws unless both exist.
 */
public final class LightActionDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout dialogContent;

  @NonNull
  public final RecyclerView rvActions;

  private LightActionDialogFragmentBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout dialogContent,
      @NonNull RecyclerView rvActions) {
    this.rootView = rootView;
    this.dialogContent = dialogContent;
    this.rvActions = rvActions;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LightActionDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToParent false and then adds the root itself, so parent must be non-null
    // whenever attachToParent is true, even though it is marked nullable.
    View root = inflater.inflate(R.layout.light_action_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LightActionDialogFragmentBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so on failure it still holds the id that was missing,
    // and the error message reports that id.
    int id = R.id.dialog_content;
    LinearLayout dialogContent = ViewBindings.findChildViewById(rootView, id);
    if (dialogContent != null) {
      id = R.id.rv_actions;
      RecyclerView rvActions = ViewBindings.findChildViewById(rootView, id);
      if (rvActions != null) {
        // The cast assumes the layout root is a FrameLayout; any other root type throws
        // ClassCastException here.
        return new LightActionDialogFragmentBinding((FrameLayout) rootView, dialogContent, rvActions);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
