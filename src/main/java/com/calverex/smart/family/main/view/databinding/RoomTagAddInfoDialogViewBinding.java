/*
 * Gives typed access to the single bound view of room_tag_add_info_dialog_view. inflate inflates
 * the layout and calls bind on its root, which looks up the et_tag_name field and throws a
 * NullPointerException naming that id if it is absent. getRoot returns the root cast to
 * LinearLayout.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calverex.smart.family.main.view.R;

/**
 * The add tag dialog's body: the name.
 */
public final class RoomTagAddInfoDialogViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etTagName;

  private RoomTagAddInfoDialogViewBinding(@NonNull LinearLayout rootView, @NonNull EditText etTagName) {
    this.rootView = rootView;
    this.etTagName = etTagName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomTagAddInfoDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomTagAddInfoDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root, not the parent, is what bind receives; attaching
    // follows only on request.
    View root = inflater.inflate(R.layout.room_tag_add_info_dialog_view, parent, false);
    // With a null parent, attachToParent true throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomTagAddInfoDialogViewBinding bind(@NonNull View rootView) {
    int id;
    // The only lookup; if it fails, the break leads to the throw with this id.
    missingId: {
      id = R.id.et_tag_name;
      EditText etTagName = ViewBindings.findChildViewById(rootView, id);
      if (etTagName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new RoomTagAddInfoDialogViewBinding((LinearLayout) rootView, etTagName);
    }
    // Turns the id into its "package:type/entry" name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
