/*
 * Wraps an inflated scene_logs layout and finds its four required child views by id once, so
 * callers reach them as fields. inflate inflates the layout without attaching it, adds it to the
 * parent only when asked, and then passes it to bind. bind checks the title bar, the empty notice,
 * the refresh layout and the list in that order. It stops at the first one that is absent and
 * throws a NullPointerException naming that view's resource.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

/** Typed view holder for layout scene_logs: the scene log list: its title bar, the empty notice and the list in its refresh layout. bind throws on any missing view. */
public final class SceneLogsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThingCommonToolbar titleBar;

  @NonNull
  public final TextView tvMessageNone;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView recyclerView;

  private SceneLogsBinding(@NonNull LinearLayout rootView, @NonNull ThingCommonToolbar titleBar, @NonNull TextView tvMessageNone, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvMessageNone = tvMessageNone;
    this.swipeRefresh = swipeRefresh;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneLogsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneLogsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes this call return the layout's root for bind, while parent is still used
    // to build its layout params.
    View root = inflater.inflate(R.layout.scene_logs, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneLogsBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the throw below can name the view that was absent.
    int id;
    // A failed lookup breaks out of this block to the throw; only a complete set of views reaches
    // the constructor call.
    missingId: {
      id = R.id.titleBar;
      ThingCommonToolbar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvMessageNone;
      TextView tvMessageNone = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageNone == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException before any binding
      // is returned.
      return new SceneLogsBinding((LinearLayout) rootView, titleBar, tvMessageNone, swipeRefresh, recyclerView);
    }
    // The resource name has the form package:id/entry, which tells which id in scene_logs could
    // not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
