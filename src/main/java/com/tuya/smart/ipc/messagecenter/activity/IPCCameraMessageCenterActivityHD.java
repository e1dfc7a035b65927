/*
 * Pad variant of the message center that hands screen size, orientation, full-screen and pad style
 * queries to a CameraPanelStyleDelegator and acts as its own fake configurator. The delegator is
 * created in onCreate before the base setup runs, because that setup sizes list rows through
 * getScreenWidth and getScreenHeight, which read the delegator.
 */
package com.tuya.smart.ipc.messagecenter.activity;

import com.calverex.smart.ipc.messagecenter.activity.IPCCameraMessageCenterActivity;

import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.calverex.smart.camera.base.pad.CameraPanelStyleDelegator;
import com.tuya.smart.camera.base.pad.FakeConfigurator;
import com.tuya.smart.camera.base.pad.FakeConfiguratorGetter;
import com.calverex.stencil.base.activity.PadStyleAdapter;

import com.calverex.stencil.utils.PadUtil;

public class IPCCameraMessageCenterActivityHD extends IPCCameraMessageCenterActivity
    implements FakeConfiguratorGetter, FakeConfigurator {
  public CameraPanelStyleDelegator styleDelegator;

  @Override public PadStyleAdapter getCustomPadStyleAdapter() {
    return styleDelegator.getCustomPadStyleAdapter();
  }

  @Override public void fakeConfigurationChanged(boolean customTheme) {
  }

  /**
   * The activity itself serves as the configurator.
   */
  @Override public FakeConfigurator getFakeConfigurator() {
    return this;
  }

  @Override public RelativeLayout.LayoutParams getLayoutParamsForVideoView(boolean vertical) {
    styleDelegator.getLayoutParamsForVideoView(vertical);
    return super.getLayoutParamsForVideoView(vertical);
  }

  /**
   * A null result from PadUtil becomes {0, 0}, so callers never get null. For example, {a, b}
   * becomes {b, a} in pad landscape.
   */
  @Override public int[] getSafeAreaSize(Context context) {
    int[] result = PadUtil.getSafeAreaSize(context);
    if (result == null) {
      result = new  int[] { 0, 0 };
    }
    // In pad landscape the first two values are swapped
    if (styleDelegator.isPadLandscape() && result.length >= 2) {
      int temp = result[1];
      result[1] = result[0];
      result[0] = temp;
    }
    return result;
  }

  @Override public int getScreenHeight() {
    return styleDelegator.getScreenHeight();
  }

  @Override public int getScreenWidth() {
    return styleDelegator.getScreenWidth();
  }

  @Override public boolean isDefaultScreenOrientation() {
    return styleDelegator.isDefaultScreenOrientation();
  }

  @Override public boolean isPadLandscape() {
    return styleDelegator.isPadLandscape();
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    // Must come before super.onCreate, because the base onCreate builds the list and calls the
    // overridden size getters.
    styleDelegator = new CameraPanelStyleDelegator(this, this);
    styleDelegator.onCreate(savedInstanceState);
    super.onCreate(savedInstanceState);
  }

  @Override public boolean operateWindowFullScreenFlag() {
    return styleDelegator.operateWindowFullScreenFlag();
  }

  @Override public void switchToLandscape() {
    styleDelegator.switchToLandscape();
  }

  @Override public void switchToPortrait() {
    styleDelegator.switchToPortrait();
  }
}
