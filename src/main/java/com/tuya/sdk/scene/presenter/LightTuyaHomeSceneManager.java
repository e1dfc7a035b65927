package com.tuya.sdk.scene.presenter;

import com.calverex.sdk.core.PluginManager;
import com.tuya.sdk.scene.model.LightSceneModel;
import com.calverex.smart.home.sdk.api.ILightThingHomeSceneManager;
import com.calverex.smart.home.sdk.api.IThingHomeSceneManager;
import com.calverex.smart.home.sdk.bean.scene.SceneDefaultCodeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTaskGroupDevice;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ITuyaScenePlugin;
import com.tuya.smart.sdk.api.ILightDevSceneListUpdateListener;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Thin facade over LightSceneModel for light scene queries, plus a list of device scene update
 * listeners.
 */
public class LightTuyaHomeSceneManager implements ILightThingHomeSceneManager {
  private static final String TAG = "LightTuyaHomeSceneManager";

  private LightSceneModel mLightSceneModel = new LightSceneModel();

  private static volatile LightTuyaHomeSceneManager mTuyaLightHomeSceneManager;

  private List<ILightDevSceneListUpdateListener> mDevSceneListUpdateListener =
      new ArrayList<ILightDevSceneListUpdateListener>();

  /**
   * Resolved once per manager instance at construction, so the plugin service must already be
   * registered when getInstance first runs.
   */
  private final IThingHomeSceneManager mTuyaHomeSceneManager = PluginManager.service(
      ITuyaScenePlugin.class).getSceneManagerInstance();

  /**
   * Double-checked locking; the volatile field keeps other threads from seeing a partly built
   * instance.
   */
  public static LightTuyaHomeSceneManager getInstance() {
    if (null == mTuyaLightHomeSceneManager) {
      synchronized (LightTuyaHomeSceneManager.class) {
        if (null == mTuyaLightHomeSceneManager) {
          mTuyaLightHomeSceneManager = new LightTuyaHomeSceneManager();
        }
      }
    }
    return mTuyaLightHomeSceneManager;
  }

  @Override
  public void getConditionDevList(long homeId, ITuyaResultCallback<List<DeviceBean>> callback) {
    mLightSceneModel.getConditionDevList(homeId, callback);
  }

  @Override
  public void getDefaultSceneCode(long homeId, String code,
      ITuyaResultCallback<Map<String, SceneDefaultCodeBean>> callback) {
    mLightSceneModel.getDefaultSceneCode(homeId, code, callback);
  }

  @Override
  public void getTaskDevList(long homeId, ITuyaResultCallback<SceneTaskGroupDevice> callback) {
    mLightSceneModel.getTaskDevList(homeId, callback);
  }

  /**
   * Clearing the static field means the next getInstance builds a fresh manager with a new model
   * and an empty listener list.
   */
  @Override
  public void onDestroy() {
    mLightSceneModel.onDestroy();
    mTuyaLightHomeSceneManager = null;
  }

  @Override
  public void reisterDevSceneListUpdateListener(ILightDevSceneListUpdateListener listener) {
    // Null listeners and duplicates are ignored, so each listener is held at most once.
    if (mDevSceneListUpdateListener != null && listener != null && !mDevSceneListUpdateListener.contains(listener)) {
      mDevSceneListUpdateListener.add(listener);
    }
  }

  @Override
  public void unRegisterDevSceneListUpdateListener(ILightDevSceneListUpdateListener listener) {
    // Removing a listener that was never registered does nothing.
    if (mDevSceneListUpdateListener != null && listener != null && mDevSceneListUpdateListener.contains(listener)) {
      mDevSceneListUpdateListener.remove(listener);
    }
  }


}
