/*
 * Binds a list item made of a tag layout and two text views under a LinearLayout root. inflate
 * builds the item and passes it to bind, which finds the three views by id. bind then returns a
 * holder for them, or throws with the name of the first id it could not find.
 */
package com.calverex.smart.home.ui.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.adv.widget.TextTagLayout;
import com.calverex.smart.home.ui.light.R;

public final class LightRoomListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * TextTagLayout comes from the app's adv widget package; only its presence and type are checked
   * here.
   */
  @NonNull
  public final TextTagLayout mRoomTagLayout;

  @NonNull
  public final TextView tvNoRooms;

  @NonNull
  public final TextView tvTagTitle;

  private LightRoomListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextTagLayout mRoomTagLayout, @NonNull TextView tvNoRooms,
      @NonNull TextView tvTagTitle) {
    this.rootView = rootView;
    this.mRoomTagLayout = mRoomTagLayout;
    this.tvNoRooms = tvNoRooms;
    this.tvTagTitle = tvTagTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LightRoomListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a non-null parent and attachToParent false, the item gets layout parameters from that
   * parent but is not added to it, the usual choice inside list adapters.
   */
  @NonNull
  public static LightRoomListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.light_room_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LightRoomListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a failure can report which view is missing.
    int id;
    // Lookups run mRoomTagLayout, tvNoRooms, tvTagTitle; the first one that returns null decides
    // the id in the message.
    missingId: {
      id = R.id.mRoomTagLayout;
      TextTagLayout mRoomTagLayout = ViewBindings.findChildViewById(rootView, id);
      if (mRoomTagLayout == null) {
        break missingId;
      }

      id = R.id.tvNoRooms;
      TextView tvNoRooms = ViewBindings.findChildViewById(rootView, id);
      if (tvNoRooms == null) {
        break missingId;
      }

      id = R.id.tvTagTitle;
      TextView tvTagTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTagTitle == null) {
        break missingId;
      }

      return new LightRoomListItemBinding((LinearLayout) rootView, mRoomTagLayout, tvNoRooms,
          tvTagTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
