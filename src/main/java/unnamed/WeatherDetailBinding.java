/*
 * Binds the weather_detail layout to typed fields: a LinearLayout root that holds a
 * ThingCommonToolbar and a ThingCommonCell. inflate builds the view tree and hands it to bind,
 * which finds each child by id and throws if one is absent, so any binding that is created has
 * both views.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calverex.smart.widget.common.cell.ThingCommonCell;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

/** Typed view holder for layout weather_detail: the weather condition detail screen: its toolbar and the location cell. bind throws on any missing view. */
public final class WeatherDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThingCommonToolbar toolbar;

  @NonNull
  public final ThingCommonCell locationView;

  private WeatherDetailBinding(@NonNull LinearLayout rootView, @NonNull ThingCommonToolbar toolbar, @NonNull ThingCommonCell locationView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.locationView = locationView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated without attaching and added afterwards, which still lets the parent
    // supply layout params; passing attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.weather_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherDetailBinding bind(@NonNull View rootView) {
    int id;
    // Through the labelled block, each failed lookup breaks out with id still set to the view it
    // missed, so the single error path below reports the right resource name.
    missingId: {
      id = R.id.toolbar;
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.locationView;
      ThingCommonCell locationView = ViewBindings.findChildViewById(rootView, id);
      if (locationView == null) {
        break missingId;
      }

      // The cast takes the root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new WeatherDetailBinding((LinearLayout) rootView, toolbar, locationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
