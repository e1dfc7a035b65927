/*
 * Binds the add-entry screen's layout. inflate builds the view tree, and bind looks up each of
 * sixteen required child views by id and stores them, with the LinearLayout root, in public final
 * fields. Callers then reach the views through these fields instead of repeating lookups. bind
 * returns only if every id is found; otherwise it throws, naming the first missing view.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.calverex.smart.home.adv.R;

/**
 * Every field below is non-null once bind returns, since bind throws before constructing if any
 * lookup fails.
 */
public final class ActivityHomeAdvAddEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView complete;

  @NonNull
  public final TextView filter;

  @NonNull
  public final RelativeLayout filterContainer;

  @NonNull
  public final TextView guideDesc;

  @NonNull
  public final TextView guideNext;

  @NonNull
  public final TextView guideTitle;

  @NonNull
  public final TextView imvFilterCount;

  @NonNull
  public final LinearLayout layoutguide;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView tabDevice;

  @NonNull
  public final TextView tabNormal;

  @NonNull
  public final TextView tabScene;

  @NonNull
  public final LinearLayout tabs;

  @NonNull
  public final TextView tvClose;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private ActivityHomeAdvAddEntryBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView complete, @NonNull TextView filter, @NonNull RelativeLayout filterContainer,
      @NonNull TextView guideDesc, @NonNull TextView guideNext, @NonNull TextView guideTitle,
      @NonNull TextView imvFilterCount, @NonNull LinearLayout layoutguide,
      @NonNull ViewPager2 pager, @NonNull TextView status, @NonNull TextView tabDevice,
      @NonNull TextView tabNormal, @NonNull TextView tabScene, @NonNull LinearLayout tabs,
      @NonNull TextView tvClose) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.complete = complete;
    this.filter = filter;
    this.filterContainer = filterContainer;
    this.guideDesc = guideDesc;
    this.guideNext = guideNext;
    this.guideTitle = guideTitle;
    this.imvFilterCount = imvFilterCount;
    this.layoutguide = layoutguide;
    this.pager = pager;
    this.status = status;
    this.tabDevice = tabDevice;
    this.tabNormal = tabNormal;
    this.tabScene = tabScene;
    this.tabs = tabs;
    this.tvClose = tvClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeAdvAddEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the view is not attached and gets no layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeAdvAddEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, because with true it would return parent
    // instead of the layout's root; the view is added by hand below instead.
    View root = inflater.inflate(R.layout.activity_home_adv_add_entry, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeAdvAddEntryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores the id before its lookup, so when a lookup returns null the break leaves
    // the block with id still naming the view that failed, and the code after the block reports
    // it. Lookups run in the order shown, so only the first missing view is named. For example, if
    // both pager and tabs are absent, the message names pager.
    missingId: {
      id = R.id.cancel;
      // The result type is inferred from the variable, so a view with this id but of another class
      // fails with ClassCastException rather than returning null.
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.complete;
      TextView complete = ViewBindings.findChildViewById(rootView, id);
      if (complete == null) {
        break missingId;
      }

      id = R.id.filter;
      TextView filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.filter_container;
      RelativeLayout filterContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterContainer == null) {
        break missingId;
      }

      id = R.id.guide_desc;
      TextView guideDesc = ViewBindings.findChildViewById(rootView, id);
      if (guideDesc == null) {
        break missingId;
      }

      id = R.id.guide_next;
      TextView guideNext = ViewBindings.findChildViewById(rootView, id);
      if (guideNext == null) {
        break missingId;
      }

      id = R.id.guide_title;
      TextView guideTitle = ViewBindings.findChildViewById(rootView, id);
      if (guideTitle == null) {
        break missingId;
      }

      id = R.id.imvFilterCount;
      TextView imvFilterCount = ViewBindings.findChildViewById(rootView, id);
      if (imvFilterCount == null) {
        break missingId;
      }

      id = R.id.layoutguide;
      LinearLayout layoutguide = ViewBindings.findChildViewById(rootView, id);
      if (layoutguide == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.tab_device;
      TextView tabDevice = ViewBindings.findChildViewById(rootView, id);
      if (tabDevice == null) {
        break missingId;
      }

      id = R.id.tab_normal;
      TextView tabNormal = ViewBindings.findChildViewById(rootView, id);
      if (tabNormal == null) {
        break missingId;
      }

      id = R.id.tab_scene;
      TextView tabScene = ViewBindings.findChildViewById(rootView, id);
      if (tabScene == null) {
        break missingId;
      }

      id = R.id.tabs;
      LinearLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tvClose;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the cast requires the layout's root to be
      // a LinearLayout.
      return new ActivityHomeAdvAddEntryBinding((LinearLayout) rootView, cancel, complete, filter,
          filterContainer, guideDesc, guideNext, guideTitle, imvFilterCount, layoutguide, pager,
          status, tabDevice, tabNormal, tabScene, tabs, tvClose);
    }
    // getResourceName gives the qualified package:type/entry name, e.g. one ending in id/tab_scene
    // when that view is absent, so the message names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
