package com.tuya.sdk.scene.presenter;

import com.calverex.light.android.scene.bean.ThingLightSceneBean;
import com.tuya.sdk.scene.TuyaLightSceneManager;
import com.tuya.sdk.scene.model.LightSceneModel;
import com.calverex.smart.home.sdk.api.IThingLightScheduleManager;
import com.tuya.smart.home.sdk.bean.scene.schedule.ScheduleBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.List;

/**
 * Facade that forwards light schedule and scene sort calls to its own LightSceneModel.
 */
public class TuyaLightScheduleManager implements IThingLightScheduleManager {
  private static final String TAG = "LightTuyaHomeSceneManager";

  private LightSceneModel mLightSceneModel = new LightSceneModel();

  public static TuyaLightScheduleManager mTuyaLightScheduleManager;

  private TuyaLightScheduleManager() {
  }

  /**
   * The method is already synchronized on the class, and the inner block locks
   * TuyaLightSceneManager.class, a different class, so both locks are held while the instance is
   * created.
   */
  public static synchronized TuyaLightScheduleManager getInstance() {
    if (null == mTuyaLightScheduleManager) {
      synchronized (TuyaLightSceneManager.class) {
        if (null == mTuyaLightScheduleManager) {
          mTuyaLightScheduleManager = new TuyaLightScheduleManager();
        }
      }
    }
    return mTuyaLightScheduleManager;
  }

  @Override
  public void deleteLightSchedule(long homeId, String tuyaUuid, IResultCallback callback) {
    mLightSceneModel.deleteLightingSchedule(homeId, tuyaUuid, callback);
  }

  @Override
  public void enableLightSchedule(long homeId, String tuyaUuid, boolean enabled, IResultCallback callback) {
    mLightSceneModel.enableLightingSchedule(homeId, tuyaUuid, enabled, callback);
  }

  @Override
  public void getLightScheduleList(long homeId, String devId, ITuyaResultCallback<List<ScheduleBean>> callback) {
    mLightSceneModel.getLightingScheduleList(homeId, devId, callback);
  }

  /**
   * Not part of the interface; callers need the concrete type to reach it.
   */
  public void lightingSceneSort(long homeId, String catalogId, List<String> ids, ITuyaResultCallback<List<ThingLightSceneBean>> callback) {
    mLightSceneModel.lightingSceneSort(homeId, catalogId, ids, callback);
  }

  @Override
  public void saveLightSchedule(long homeId, ScheduleBean bean, ITuyaResultCallback<ScheduleBean> callback) {
    mLightSceneModel.saveLightingSchedule(homeId, bean, callback);
  }

  /**
   * Private and called nowhere in this class; the static instance field is left set.
   */
  private void onDestroy() {
    if(mLightSceneModel != null)
    mLightSceneModel.onDestroy();
  }
}
