/*
 * Wraps the inflated action dialog layout so callers reach its list as a field instead of looking
 * it up. Both inflate forms end in bind, which finds the list under the root and builds the
 * holder, or throws with the name of the absent id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Typed view holder for layout action_dialog: the action dialog of the scene detail: the action list in its frame. bind throws on any missing view. */
public final class ActionDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView actionList;

  private ActionDialogBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView actionList) {
    this.rootView = rootView;
    this.actionList = actionList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false still applies the parent's layout params; the view is
    // added below, and attaching with a null parent fails there.
    View root = inflater.inflate(R.layout.action_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionDialogBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break carries id to the throw below.
    missingId: {
      id = R.id.actionList;
      RecyclerView actionList = ViewBindings.findChildViewById(rootView, id);
      if (actionList == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root fails this cast.
      return new ActionDialogBinding((FrameLayout) rootView, actionList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
