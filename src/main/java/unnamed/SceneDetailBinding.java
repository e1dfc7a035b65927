/*
 * Wraps an inflated scene_detail layout and looks up its five required child views by id once, so
 * callers reach them as fields. inflate inflates the layout without attaching it, adds it to the
 * parent only when asked, and then passes it to bind. bind looks the views up in a fixed order and
 * stops at the first one that is absent. It reports that view's resource name in a
 * NullPointerException, and it casts the root itself to LinearLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Typed view holder for layout scene_detail: the condition part of the scene detail: its tip, the add button, the empty notice, the condition list and the divider. bind throws on any missing view. */
public final class SceneDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvConditionTip;

  @NonNull
  public final ImageView ivAddCondition;

  @NonNull
  public final TextView tvEmptyCondition;

  @NonNull
  public final SwipeMenuRecyclerView rvSceneDetailCondition;

  @NonNull
  public final View viewDivider;

  private SceneDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView tvConditionTip, @NonNull ImageView ivAddCondition, @NonNull TextView tvEmptyCondition, @NonNull SwipeMenuRecyclerView rvSceneDetailCondition, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.tvConditionTip = tvConditionTip;
    this.ivAddCondition = ivAddCondition;
    this.tvEmptyCondition = tvEmptyCondition;
    this.rvSceneDetailCondition = rvSceneDetailCondition;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root, which bind needs, while parent
    // still supplies the layout params. With true, the parent would be returned instead.
    View root = inflater.inflate(R.layout.scene_detail, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneDetailBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it names the view that was not
    // found.
    int id;
    // Each failed lookup jumps out of this labeled block straight to the throw below; only a
    // complete set of views reaches the return.
    missingId: {
      id = R.id.tvConditionTip;
      TextView tvConditionTip = ViewBindings.findChildViewById(rootView, id);
      if (tvConditionTip == null) {
        break missingId;
      }

      id = R.id.ivAddCondition;
      ImageView ivAddCondition = ViewBindings.findChildViewById(rootView, id);
      if (ivAddCondition == null) {
        break missingId;
      }

      id = R.id.tvEmptyCondition;
      TextView tvEmptyCondition = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyCondition == null) {
        break missingId;
      }

      id = R.id.rvSceneDetailCondition;
      SwipeMenuRecyclerView rvSceneDetailCondition = ViewBindings.findChildViewById(rootView, id);
      if (rvSceneDetailCondition == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new SceneDetailBinding((LinearLayout) rootView, tvConditionTip, ivAddCondition, tvEmptyCondition, rvSceneDetailCondition, viewDivider);
    }
    // Gives a name of the form package:id/entry, for example ending in id/viewDivider when the
    // divider is absent, so the message names the view and not just a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
