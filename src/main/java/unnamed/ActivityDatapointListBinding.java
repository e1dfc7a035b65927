/*
 * Typed access to the scene-action function list layout: its LinearLayout root, toolbar and
 * RecyclerView. Both inflate overloads end in bind, which looks up each required view by id and
 * throws when one is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

/** Typed view holder for layout activity_datapoint_list: the device function list of a scene action: its toolbar and the function list. bind throws on any missing view. */
public final class ActivityDatapointListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThingCommonToolbar toolbar;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityDatapointListBinding(@NonNull LinearLayout rootView, @NonNull ThingCommonToolbar toolbar, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDatapointListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDatapointListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching, so bind receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_datapoint_list, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDatapointListBinding bind(@NonNull View rootView) {
    int id;
    // A labelled block: a missing view breaks out with id still naming it, skipping the return.
    missingId: {
      id = R.id.toolbar;
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException.
      return new ActivityDatapointListBinding((LinearLayout) rootView, toolbar, recyclerView);
    }
    // The resource name of the view that was not found, for example the toolbar's, goes into the
    // error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
