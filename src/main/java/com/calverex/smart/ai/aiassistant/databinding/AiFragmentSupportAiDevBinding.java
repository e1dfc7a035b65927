/*
 * Binds a layout with a LinearLayout root to five typed children: an image, a ConstraintLayout, a
 * RecyclerView, a toolbar and a text view. inflate creates the tree detached, attaches it only on
 * request, and then delegates to bind. bind resolves each child by id in order and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.calverex.smart.ai.aiassistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ai.aiassistant.R;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class AiFragmentSupportAiDevBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RecyclerView deviceList;

  @NonNull
  public final ThingCommonToolbar toolbar;

  @NonNull
  public final TextView titleText;

  private AiFragmentSupportAiDevBinding(@NonNull LinearLayout rootLayout,
      @NonNull ImageView emptyImage, @NonNull ConstraintLayout contentLayout,
      @NonNull RecyclerView deviceList, @NonNull ThingCommonToolbar toolbar,
      @NonNull TextView titleText) {
    this.rootLayout = rootLayout;
    this.emptyImage = emptyImage;
    this.contentLayout = contentLayout;
    this.deviceList = deviceList;
    this.toolbar = toolbar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * A true attachToParent needs a non-null parent, because addView is called on it directly; the
   * inflate call itself never attaches.
   */
  @NonNull
  public static AiFragmentSupportAiDevBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.u, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiFragmentSupportAiDevBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this block with id left at the failing lookup. The lines after
    // the block turn that id into a resource name for the exception.
    missingId: {
      id = R.id.q1;
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.L1;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.U1;
      RecyclerView deviceList = ViewBindings.findChildViewById(rootView, id);
      if (deviceList == null) {
        break missingId;
      }

      id = R.id.t2;
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.y2;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // All five children were found. The root is cast to LinearLayout, which throws
      // ClassCastException for any other root type.
      return new AiFragmentSupportAiDevBinding((LinearLayout) rootView, emptyImage, contentLayout,
          deviceList, toolbar, titleText);
    }
    // Only failures reach this point, so the message always names exactly one id: the first one
    // missing in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
