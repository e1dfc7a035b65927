/*
 * inflate builds the scene_zigbee_validate layout without attaching it, adds it to the parent when
 * asked, and passes the root to bind. bind looks up the mark, name and tip views by id in a fixed
 * order. It returns a binding only when all three are found; the first missing one ends in a
 * NullPointerException that names that view's resource.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.construct.R;

/**
 * Typed view holder for layout scene_zigbee_validate, the dialog shown while a scene is checked
 * or deleted on its gateways: the pulsing mark, the scene's name and the tip; bind throws unless
 * each exists.
 */
public final class ZigbeeValidateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View animView;

  @NonNull
  public final TextView sceneNameText;

  @NonNull
  public final TextView tipText;

  private ZigbeeValidateBinding(@NonNull LinearLayout rootView, @NonNull View animView,
      @NonNull TextView sceneNameText, @NonNull TextView tipText) {
    this.rootView = rootView;
    this.animView = animView;
    this.sceneNameText = sceneNameText;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZigbeeValidateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than the parent.
    // That root is what bind needs; when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.scene_zigbee_validate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZigbeeValidateBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so that after a break the error names the view that was
    // missing.
    int id;
    // Any break skips the return and falls through to the throw below the block.
    missingId: {
      id = R.id.anim_view;
      View animView = ViewBindings.findChildViewById(rootView, id);
      if (animView == null) {
        break missingId;
      }
      id = R.id.tv_scene_name;
      TextView sceneNameText = ViewBindings.findChildViewById(rootView, id);
      if (sceneNameText == null) {
        break missingId;
      }
      id = R.id.tv_tip;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }
      // The cast requires the layout's root to be a LinearLayout; any other root throws
      // ClassCastException here.
      return new ZigbeeValidateBinding((LinearLayout) rootView, animView, sceneNameText, tipText);
    }
    // Turns the id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
