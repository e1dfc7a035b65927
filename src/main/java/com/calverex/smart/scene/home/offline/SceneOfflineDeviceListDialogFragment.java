/*
 * Shows a title-less dialog listing the offline devices of one scene. The view is built once in
 * onCreateView and kept for the fragment's lifetime. The scene id read in onCreate goes to an
 * OfflineDevicePresenter; its device list feeds the RecyclerView adapter, and its getDeviceCount
 * result sizes the list and the dialog through updateListHeight. showToast and dismissDialog
 * implement the view interface, and the help button hands off to the presenter, which is released
 * in onDestroy. show replaces any fragment already registered under the same tag and tolerates an
 * IllegalStateException from the base show.
 */
package com.calverex.smart.scene.home.offline;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.scene.biz.ui.R;

import unnamed.DensityUtils2;
import unnamed.LayoutUtils;
import unnamed.OfflineDeviceAdapter;
import unnamed.OfflineDevicePresenter;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.utils.ViewUtil;

/**
 * Dialog listing the offline devices of one scene, whose id is the "extra_exception_scene"
 * argument.
 */
public class SceneOfflineDeviceListDialogFragment extends Hilt_SceneOfflineDeviceListDialogFragment
    implements ISceneOfflineDeviceListDialogView {

  private OfflineDevicePresenter presenter;
  private View rootView;
  private boolean isTablet;
  private RecyclerView deviceListView;
  private String scene;

  /**
   * Use this factory, not the constructor: onCreate reads the scene id back from the argument
   * bundle.
   */
  public static SceneOfflineDeviceListDialogFragment newInstance(String sceneId) {
    SceneOfflineDeviceListDialogFragment fragment = new SceneOfflineDeviceListDialogFragment();
    Bundle bundle = new Bundle();
    bundle.putString("extra_exception_scene", sceneId);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogActivity);
    isTablet = LayoutUtils.isTablet();
    // The arguments bundle must exist here, so the fragment needs to come from newInstance.
    scene = getArguments().getString("extra_exception_scene");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {

    // The inflated view and the presenter are cached in fields. A second call, for example after
    // the view is recreated, returns the same rootView without building a new presenter or
    // adapter.
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.scene_dialog_fragment_offline_device_list, container, false);
      deviceListView = rootView.findViewById(R.id.rv_offline_device);
      presenter = new OfflineDevicePresenter(this, getContext(), scene);
      // This must run after rootView and deviceListView are assigned, because updateListHeight
      // reads both.
      updateListHeight(presenter.getDeviceCount());
      OfflineDeviceAdapter adapter = new OfflineDeviceAdapter(presenter.getOfflineDevices()
          , getContext());
      deviceListView.setAdapter(adapter);
      deviceListView.setLayoutManager(new LinearLayoutManager(getContext()));
      rootView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          ViewTrackerAgent.onClick(v);
          dismissAllowingStateLoss();
        }
      });
      ViewUtil.setClickListener(rootView.findViewById(R.id.tv_help), new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          ViewTrackerAgent.onClick(v);
          presenter.onHelpClick();
        }
      });
    }
    return rootView;
  }

  @Override
  public void show(FragmentManager manager, String tag) {
    // An earlier dialog under the same tag is removed first, so only one copy is attached under
    // that tag.
    Fragment fragment = manager.findFragmentByTag(tag);
    if (fragment != null) {
      FragmentTransaction transaction = manager.beginTransaction();
      transaction.remove(fragment);
      transaction.commitAllowingStateLoss();
    }
    // A show attempted after the host saved its state throws IllegalStateException; the exception
    // is printed and the dialog is simply not shown.
    try {
      super.show(manager, tag);
    } catch (IllegalStateException e) {
      e.printStackTrace();
    }
  }

  /**
   * Each row counts as 56 units, plus one spare row, up to 3.5 rows. The list height is passed to
   * dip2px as is, and the dialog height adds 112. For example, 2 devices give 3.0 rows, so 168 for
   * the list and 280 for the dialog. 0 devices give 56 and 168. Any count of 3 or more gives 196
   * and 308.
   */
  public void updateListHeight(int deviceCount) {
    float viewCount;
    if (deviceCount < 3) {
      viewCount = ((float) deviceCount) + 1.0F;
    } else {
      viewCount = 3.5F;
    }

    // 计算列表高度
    int listHeight = Float.valueOf(56.0F * viewCount).intValue();
    int dialogHeight = DensityUtils2.dip2px(getContext(), listHeight + 112);
    int recyclerViewHeight = DensityUtils2.dip2px(getContext(), listHeight);

    // 平板下宽度取 LayoutUtils.getScreenSize 的第一项
    ViewGroup.LayoutParams params = deviceListView.getLayoutParams();
    // The dialog height is applied to the root view; the list gets recyclerViewHeight below.
    rootView.setMinimumHeight(dialogHeight);
    // On tablets the list width is the first entry of LayoutUtils.getScreenSize.
    if (LayoutUtils.isTablet()) {
      int[] size = LayoutUtils.getScreenSize(getContext());
      params.width = size[0];
    }
    deviceListView.setLayoutParams(params);

    // recyclerView高度
    RelativeLayout.LayoutParams rvParams =
        (RelativeLayout.LayoutParams) deviceListView.getLayoutParams();
    rvParams.height = recyclerViewHeight;
    deviceListView.setLayoutParams(rvParams);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The presenter is null if onCreateView never ran.
    if (presenter != null) {
      presenter.onDestroy();
    }
  }

  @Override
  public void showToast(String content) {
    ToastUtil.showToast(getContext(), content);
  }

  @Override
  public void dismissDialog() {
    dismissAllowingStateLoss();
  }
}
