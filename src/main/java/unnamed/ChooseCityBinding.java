/*
 * Holds typed references to the city picker layout's views. It inflates the layout, or binds an
 * already inflated root, and looks up each required view by id. The toolbar is wrapped in a small
 * builder so the screen can chain its title and back action. The city list gets a vertical layout
 * manager as soon as the binding is made.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calverex.smart.widget.common.cell.ThingCommonCell;
import com.calverex.smart.widget.common.searchview.ThingCommonSearchView;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

/**
 * Typed view holder for layout choose_city: the city picker's toolbar, search line, located-city
 * cell with its title, and the city list (a vertical list) with its title. bind throws on a missing
 * view.
 */
public final class ChooseCityBinding implements ViewBinding {
  /**
   * The root must be a LinearLayout, because bind casts the inflated root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the wrapper is stored. The toolbar view itself is reached through toolbar.view or
   * build().
   */
  @NonNull
  public final ToolbarBuilder toolbar;

  @NonNull
  public final ThingCommonSearchView searchBar;

  @NonNull
  public final TextView locationTitle;

  @NonNull
  public final ThingCommonCell locationCell;

  @NonNull
  public final TextView cityListTitle;

  /**
   * Already has its layout manager when the binding is returned, so callers only need to set an
   * adapter.
   */
  @NonNull
  public final RecyclerView cityList;

  private ChooseCityBinding(@NonNull LinearLayout rootView, @NonNull ThingCommonToolbar toolbar,
      @NonNull ThingCommonSearchView searchBar, @NonNull TextView locationTitle,
      @NonNull ThingCommonCell locationCell, @NonNull TextView cityListTitle,
      @NonNull RecyclerView cityList) {
    this.rootView = rootView;
    this.toolbar = new ToolbarBuilder(toolbar);
    this.searchBar = searchBar;
    this.locationTitle = locationTitle;
    this.locationCell = locationCell;
    this.cityListTitle = cityListTitle;
    this.cityList = cityList;
    // LinearLayoutManager is vertical by default.
    cityList.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseCityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflated unattached and then added by hand, so when attachToParent is true the parent
    // must not be null.
    View root = inflater.inflate(R.layout.choose_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseCityBinding bind(@NonNull View rootView) {
    // id always holds the view currently being looked up, so a failed lookup reports that view.
    // For example, if the toolbar and search bar are found but location_title is not, the
    // exception names location_title's resource.
    int id = R.id.toolbar;
    // Each break jumps past the return to the exception below. Only when all six lookups succeed
    // is the binding made.
    missing: {
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missing;
      }
      id = R.id.search_bar;
      ThingCommonSearchView searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missing;
      }
      id = R.id.location_title;
      TextView locationTitle = ViewBindings.findChildViewById(rootView, id);
      if (locationTitle == null) {
        break missing;
      }
      id = R.id.location_cell;
      ThingCommonCell locationCell = ViewBindings.findChildViewById(rootView, id);
      if (locationCell == null) {
        break missing;
      }
      id = R.id.city_list_title;
      TextView cityListTitle = ViewBindings.findChildViewById(rootView, id);
      if (cityListTitle == null) {
        break missing;
      }
      id = R.id.city_list;
      RecyclerView cityList = ViewBindings.findChildViewById(rootView, id);
      if (cityList == null) {
        break missing;
      }
      return new ChooseCityBinding((LinearLayout) rootView, toolbar, searchBar, locationTitle,
          locationCell, cityListTitle, cityList);
    }
    // getResourceName turns the missing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The screen's toolbar in the builder form that the screen sets it up with: a title and a back action. */
  public static final class ToolbarBuilder {
    @NonNull
    public final ThingCommonToolbar view;

    ToolbarBuilder(@NonNull ThingCommonToolbar view) {
      this.view = view;
    }

    @NonNull
    public ToolbarBuilder withTitle(@StringRes int title) {
      // Both setters return this, so calls can be chained, for example
      // withTitle(...).withBackListener(...).build().
      view.setTitleRes(title);
      return this;
    }

    @NonNull
    public ToolbarBuilder withBackListener(@NonNull View.OnClickListener listener) {
      view.setBackClick(listener);
      return this;
    }

    @NonNull
    public ThingCommonToolbar build() {
      // Returns the same toolbar that the binding found. No new view is created.
      return view;
    }
  }
}
