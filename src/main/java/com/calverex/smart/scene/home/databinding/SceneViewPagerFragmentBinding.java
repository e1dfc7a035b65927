/*
 * Holds typed references to the scene pager screen: the tab component, the toolbar and the
 * ViewPager under a LinearLayout root. The toolbar is an included layout, so bind finds its root
 * view and wraps it in a nested SceneHomeToolbarBinding instead of storing a plain view. bind
 * checks the children in order (tab, toolbar, pager), and a missing one stops the search with a
 * NullPointerException naming its id. Two inflate overloads end in the same bind call.
 */
package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.calverex.smart.scene.home.R;
import com.calverex.smart.uibizcomponents.scenesTab.wrapper.SceneScenesTabWrapper;

/**
 * Binds R.layout.scene_view_pager_fragment, the scene tab of the home: its toolbar (an included
 * layout), the tab strip and the pager of the scene lists.
 */
public final class SceneViewPagerFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SceneScenesTabWrapper tabComponent;

  /**
   * A whole binding rather than a view, so callers reach the toolbar's children as
   * toolbar.ivAvatar and so on.
   */
  @NonNull
  public final SceneHomeToolbarBinding toolbar;

  @NonNull
  public final ViewPager viewPager;

  private SceneViewPagerFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull SceneScenesTabWrapper tabComponent, @NonNull SceneHomeToolbarBinding toolbar,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.tabComponent = tabComponent;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static SceneViewPagerFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tab_component;
      SceneScenesTabWrapper tabComponent = ViewBindings.findChildViewById(rootView, id);
      if (tabComponent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Fetched as a plain View because only its presence is checked here; the included layout's
      // own bind decides its type.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // A failure in the toolbar's children is thrown from SceneHomeToolbarBinding.bind with that
      // child's id, before view_pager is checked.
      SceneHomeToolbarBinding binding_toolbar = SceneHomeToolbarBinding.bind(toolbar);

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // By this point all three lookups have succeeded; only the root cast to LinearLayout can
      // still fail.
      return new SceneViewPagerFragmentBinding((LinearLayout) rootView, tabComponent,
          binding_toolbar, viewPager);
    }
    // This path is reached only for the tab, toolbar or pager ids; the toolbar's inner ids throw
    // from the nested bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SceneViewPagerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers with no parent: the root is inflated without layout params from a parent and is
    // never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneViewPagerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating, so bind always receives the layout's own root and
    // not the parent.
    View root = inflater.inflate(R.layout.scene_view_pager_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
