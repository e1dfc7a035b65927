/*
 * Gives callers the light schedule API by passing each call, with its arguments and callback
 * unchanged, to one LightSceneModel that the instance owns. Results and errors reach the caller
 * only through the callbacks the model invokes, so nothing here waits or returns a value. Callers
 * get the single instance from getInstance; because every call shares the same model, all schedule
 * requests run through one model object.
 */
package com.calverex.sdk.scene.presenter;

import com.calverex.light.android.scene.bean.ThingLightSceneBean;
import com.calverex.sdk.scene.ThingLightSceneManager;
import com.calverex.sdk.scene.model.LightSceneModel;
import com.calverex.smart.home.sdk.api.IThingLightScheduleManager;
import com.calverex.smart.home.sdk.bean.scene.schedule.ScheduleBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.List;

public class ThingLightScheduleManager implements IThingLightScheduleManager {
  private static final String TAG = "LightThingHomeSceneManager";

  /**
   * Created together with the instance, so each delegating method below works on this same model.
   */
  private LightSceneModel mLightSceneModel = new LightSceneModel();

  public static ThingLightScheduleManager mThingLightScheduleManager;

  /**
   * Private so that getInstance is the only way to obtain an instance.
   */
  private ThingLightScheduleManager() {
  }

  /**
   * The method is already synchronized on the class, and the inner block locks
   * ThingLightSceneManager.class, a different class, so both locks are held while the instance is
   * created.
   */
  public static synchronized ThingLightScheduleManager getInstance() {
    if (null == mThingLightScheduleManager) {
      synchronized (ThingLightSceneManager.class) {
        if (null == mThingLightScheduleManager) {
          mThingLightScheduleManager = new ThingLightScheduleManager();
        }
      }
    }
    return mThingLightScheduleManager;
  }

  @Override
  public void deleteLightSchedule(long homeId, String thingUuid, IResultCallback callback) {
    // The schedule is picked by home id and thingUuid; success or failure is reported only on the
    // callback.
    mLightSceneModel.deleteLightingSchedule(homeId, thingUuid, callback);
  }

  @Override
  public void enableLightSchedule(long homeId, String thingUuid, boolean enabled, IResultCallback callback) {
    // The enabled flag goes to the model as given, so the same call both switches a schedule on
    // and switches it off.
    mLightSceneModel.enableLightingSchedule(homeId, thingUuid, enabled, callback);
  }

  @Override
  public void getLightScheduleList(long homeId, String devId, IThingResultCallback<List<ScheduleBean>> callback) {
    mLightSceneModel.getLightingScheduleList(homeId, devId, callback);
  }

  /**
   * Not declared by IThingLightScheduleManager; it passes the catalog id and the scene ids in
   * their wanted order, and the callback receives a list of scene beans.
   */
  public void lightingSceneSort(long homeId, String catalogId, List<String> ids, IThingResultCallback<List<ThingLightSceneBean>> callback) {
    mLightSceneModel.lightingSceneSort(homeId, catalogId, ids, callback);
  }

  @Override
  public void saveLightSchedule(long homeId, ScheduleBean bean, IThingResultCallback<ScheduleBean> callback) {
    // The bean is handed over as is, and the callback receives a ScheduleBean from the model.
    mLightSceneModel.saveLightingSchedule(homeId, bean, callback);
  }

  private void onDestroy() {
    if(mLightSceneModel != null)
    mLightSceneModel.onDestroy();
  }
}
