package com.calverex.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.construct.R;
import com.calverex.smart.widget.common.cell.ThingCommonCell;
import com.calverex.smart.widget.common.clearedittext.ThingCommonClearEditText;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Typed view holder for layout scene_detail_activity, the scene detail screen: the header
 * ({@link #j}: the cover card {@link #l} and the title {@link #r}), the name input {@link #g}, the
 * rule-source tip {@link #p}, the precondition cell {@link #c}, the containers of the condition
 * ({@link #h}) and action ({@link #i}) fragments, the bind-to-rooms switch {@link #f}, the rooms
 * cell {@link #d}, the home-card switch {@link #e}, the save button {@link #b} and the top bar {@link #o} with the second save control; bind throws
 * unless each exists.
 */
public final class SceneDetailActivityBinding implements ViewBinding {
  /** The top bar: its menu's controls by place, {@link #getMenuChild} (0 is the save control). */
  public static final class TopBar {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    private final LinearLayout menu;

    TopBar(@NonNull LinearLayout rootView, @NonNull LinearLayout menu) {
      this.rootView = rootView;
      this.menu = menu;
    }

    /** The menu's control at {@code index}, or null when there is none. */
    @Nullable
    public View getMenuChild(int index) {
      return menu.getChildAt(index);
    }

    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }
  }

  /** The cover card: its background {@link #b} and its icon {@link #c}. */
  public static final class Cover {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView b;

    @NonNull
    public final SimpleDraweeView c;

    Cover(@NonNull FrameLayout rootView, @NonNull ImageView b, @NonNull SimpleDraweeView c) {
      this.rootView = rootView;
      this.b = b;
      this.c = c;
    }

    @NonNull
    public FrameLayout getRoot() {
      return rootView;
    }
  }

  @NonNull
  private final LinearLayout rootView;

  @NonNull public final Button b;
  @NonNull public final ThingCommonCell c;
  @NonNull public final ThingCommonCell d;
  @NonNull public final ThingCommonCell e;
  @NonNull public final ThingCommonCell f;
  @NonNull public final ThingCommonClearEditText g;
  @NonNull public final FrameLayout h;
  @NonNull public final FrameLayout i;
  @NonNull public final ConstraintLayout j;
  @NonNull public final Cover l;
  @NonNull public final TopBar o;
  @NonNull public final TextView p;
  @NonNull public final TextView r;

  private SceneDetailActivityBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    b = find(rootView, R.id.btn_save);
    c = find(rootView, R.id.cell_precondition);
    d = find(rootView, R.id.cell_rooms);
    e = find(rootView, R.id.cell_home_card);
    f = find(rootView, R.id.cell_bind_room);
    g = find(rootView, R.id.et_scene_name);
    h = find(rootView, R.id.condition_container);
    i = find(rootView, R.id.action_container);
    j = find(rootView, R.id.scene_detail_content);
    l = new Cover(find(rootView, R.id.n), find(rootView, R.id.iv_cover_bg), find(rootView, R.id.iv_cover_icon));
    o = new TopBar(find(rootView, R.id.scene_top_bar), find(rootView, R.id.scene_top_bar_menu));
    p = find(rootView, R.id.tv_rule_source_tip);
    r = find(rootView, R.id.X0);
  }

  private static <T extends View> T find(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneDetailActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.scene_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneDetailActivityBinding bind(@NonNull View rootView) {
    return new SceneDetailActivityBinding((LinearLayout) rootView);
  }
}
