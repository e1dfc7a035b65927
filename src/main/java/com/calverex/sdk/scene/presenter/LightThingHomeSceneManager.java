/*
 * A lazily created, process-wide instance that serves the light home-scene API by handing each
 * condition-device, task-device and default-code query, with its home id and callback, straight to
 * one LightSceneModel, so results arrive through the callback and not as return values. It also
 * keeps a duplicate-free list of device scene-list listeners, and its construction calls
 * PluginManager.service(IThingScenePlugin.class) for the scene manager. onDestroy releases the
 * model and clears the static reference, so the next getInstance builds a fresh manager with a new
 * model.
 */
package com.calverex.sdk.scene.presenter;

import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.scene.model.LightSceneModel;
import com.calverex.smart.home.sdk.api.ILightThingHomeSceneManager;
import com.calverex.smart.home.sdk.api.IThingHomeSceneManager;
import com.calverex.smart.home.sdk.bean.scene.SceneDefaultCodeBean;
import com.calverex.smart.home.sdk.bean.scene.SceneTaskGroupDevice;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.interior.api.IThingScenePlugin;
import com.calverex.smart.sdk.api.ILightDevSceneListUpdateListener;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LightThingHomeSceneManager implements ILightThingHomeSceneManager {
  private static final String TAG = "LightThingHomeSceneManager";

  private LightSceneModel mLightSceneModel = new LightSceneModel();

  /**
   * Volatile so the unlocked check in getInstance cannot see a reference to a partly constructed
   * instance written by another thread.
   */
  private static volatile LightThingHomeSceneManager mThingLightHomeSceneManager;

  private List<ILightDevSceneListUpdateListener> mDevSceneListUpdateListener =
      new ArrayList<ILightDevSceneListUpdateListener>();

  private final IThingHomeSceneManager mThingHomeSceneManager = PluginManager.service(
      IThingScenePlugin.class).getSceneManagerInstance();

  public static LightThingHomeSceneManager getInstance() {
    // Double-checked locking: the outer test skips the lock once an instance exists, and the inner
    // test stops two racing threads from each creating one.
    if (null == mThingLightHomeSceneManager) {
      synchronized (LightThingHomeSceneManager.class) {
        if (null == mThingLightHomeSceneManager) {
          mThingLightHomeSceneManager = new LightThingHomeSceneManager();
        }
      }
    }
    return mThingLightHomeSceneManager;
  }

  @Override
  public void getConditionDevList(long homeId, IThingResultCallback<List<DeviceBean>> callback) {
    mLightSceneModel.getConditionDevList(homeId, callback);
  }

  @Override
  public void getDefaultSceneCode(long homeId, String code,
      IThingResultCallback<Map<String, SceneDefaultCodeBean>> callback) {
    mLightSceneModel.getDefaultSceneCode(homeId, code, callback);
  }

  @Override
  public void getTaskDevList(long homeId, IThingResultCallback<SceneTaskGroupDevice> callback) {
    mLightSceneModel.getTaskDevList(homeId, callback);
  }

  @Override
  public void onDestroy() {
    mLightSceneModel.onDestroy();
    // Only the static reference is cleared; a caller still holding this object keeps a manager
    // whose model was destroyed, while later getInstance calls get a new one.
    mThingLightHomeSceneManager = null;
  }

  @Override
  public void reisterDevSceneListUpdateListener(ILightDevSceneListUpdateListener listener) {
    // Null listeners and ones already present are ignored, so registering the same listener twice
    // still leaves one entry.
    if (mDevSceneListUpdateListener != null && listener != null && !mDevSceneListUpdateListener.contains(listener)) {
      mDevSceneListUpdateListener.add(listener);
    }
  }

  @Override
  public void unRegisterDevSceneListUpdateListener(ILightDevSceneListUpdateListener listener) {
    // Removing a null or unregistered listener does nothing.
    if (mDevSceneListUpdateListener != null && listener != null && mDevSceneListUpdateListener.contains(listener)) {
      mDevSceneListUpdateListener.remove(listener);
    }
  }


}
