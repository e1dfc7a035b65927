/*
 * Inflates or binds the effective period layout and exposes its toolbar and six cells as typed
 * fields. Both inflate overloads end in bind, which finds each child by id, in a fixed order. The
 * toolbar is exposed wrapped in a ToolbarBuilder, while the cells are exposed as they are. Each
 * ToolbarBuilder call changes the wrapped toolbar at once and returns the same builder, so calls
 * can be chained in any order.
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
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean;

/** Typed view holder for layout effective_period: the effective period screen: its toolbar, the four period cells, the repeat cell and the location cell. bind throws on any missing view. */
public final class EffectivePeriodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarBuilder toolbar;

  @NonNull
  public final ThingCommonCell tyCellAllDay;

  @NonNull
  public final ThingCommonCell tyCellDay;

  @NonNull
  public final ThingCommonCell tyCellNight;

  @NonNull
  public final ThingCommonCell tyCellCustom;

  @NonNull
  public final ThingCommonCell tyCellRepeat;

  @NonNull
  public final ThingCommonCell tyCellLocation;

  private EffectivePeriodBinding(@NonNull LinearLayout rootView, @NonNull ThingCommonToolbar toolbar, @NonNull ThingCommonCell tyCellAllDay, @NonNull ThingCommonCell tyCellDay, @NonNull ThingCommonCell tyCellNight, @NonNull ThingCommonCell tyCellCustom, @NonNull ThingCommonCell tyCellRepeat, @NonNull ThingCommonCell tyCellLocation) {
    this.rootView = rootView;
    // The public toolbar field holds the wrapper, not the view; callers reach the raw
    // ThingCommonToolbar through toolbar.view or toolbar.build().
    this.toolbar = new ToolbarBuilder(toolbar);
    this.tyCellAllDay = tyCellAllDay;
    this.tyCellDay = tyCellDay;
    this.tyCellNight = tyCellNight;
    this.tyCellCustom = tyCellCustom;
    this.tyCellRepeat = tyCellRepeat;
    this.tyCellLocation = tyCellLocation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EffectivePeriodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EffectivePeriodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is always inflated unattached, so the parent only supplies layout params;
    // attaching is done by hand below, and attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.effective_period, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EffectivePeriodBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before looking it up, so after a break the id names the first view
    // that was missing. For example, with the night cell absent, the message names ty_cell_night
    // even though the earlier cells were found.
    missingId: {
      id = R.id.toolbar;
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ResId.ty_cell_all_day;
      ThingCommonCell tyCellAllDay = ViewBindings.findChildViewById(rootView, id);
      if (tyCellAllDay == null) {
        break missingId;
      }

      id = ResId.ty_cell_day;
      ThingCommonCell tyCellDay = ViewBindings.findChildViewById(rootView, id);
      if (tyCellDay == null) {
        break missingId;
      }

      id = ResId.ty_cell_night;
      ThingCommonCell tyCellNight = ViewBindings.findChildViewById(rootView, id);
      if (tyCellNight == null) {
        break missingId;
      }

      id = ResId.ty_cell_custom;
      ThingCommonCell tyCellCustom = ViewBindings.findChildViewById(rootView, id);
      if (tyCellCustom == null) {
        break missingId;
      }

      id = ResId.ty_cell_period_repeat;
      ThingCommonCell tyCellRepeat = ViewBindings.findChildViewById(rootView, id);
      if (tyCellRepeat == null) {
        break missingId;
      }

      id = ResId.ty_cell_location;
      ThingCommonCell tyCellLocation = ViewBindings.findChildViewById(rootView, id);
      if (tyCellLocation == null) {
        break missingId;
      }

      // The root must be the layout's LinearLayout, or this cast throws.
      return new EffectivePeriodBinding((LinearLayout) rootView, toolbar, tyCellAllDay, tyCellDay, tyCellNight, tyCellCustom, tyCellRepeat, tyCellLocation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The screen's toolbar in the builder form that the screen sets it up with: a title, an action
   * at each end and a style (0, the toolbar's own look, is the only one there is).
   */
  public static final class ToolbarBuilder {
    @NonNull
    public final ThingCommonToolbar view;

    ToolbarBuilder(@NonNull ThingCommonToolbar view) {
      this.view = view;
    }

    @NonNull
    public ToolbarBuilder setTitle(@NonNull String title) {
      view.setTitleText(title);
      return this;
    }

    @NonNull
    public ToolbarBuilder addRightAction(@NonNull ToolbarBean action) {
      // Right maps to the toolbar's end actions and left to its start actions; each call adds one
      // more action.
      view.addEndAction(action);
      return this;
    }

    @NonNull
    public ToolbarBuilder addLeftAction(@NonNull ToolbarBean action) {
      view.addStartAction(action);
      return this;
    }

    @NonNull
    public ToolbarBuilder setStyle(int style) {
      return this;
    }

    @NonNull
    public ThingCommonToolbar build() {
      // Ending the chain returns the same toolbar that the builder wraps; nothing new is created.
      return view;
    }
  }
}
