/*
 * Decides whether tracking data may be uploaded. The answer is cached in hasUploadRight and
 * persisted in preferences as 1 or 0. It is refreshed by an asynchronous config request whose
 * success also saves the whole config through TrackerConfigStore. checkVersionChange must supply a
 * context first, because the request checks network availability with it.
 */
package com.tuya.android.tracker.core;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.Keep;

import com.calverex.android.tracker.core.bean.TrackerConfigBean;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.home.sdk.ThingHomeSdk;

import unnamed.TrackerConfigStore;

/**
 * 上报监听
 */
@Keep
public final class AppInfoMonitor {
  public final static String EVENT_USER_AGREE_TERMS = "event_user_agree_terms";
  private static final String TRACK_SP = "track_shared_preference";
  private static final String USER_AGREE_TERMS = "user_agree_terms";
  private static final int NO_UPLOAD_PERMISSION = 0;
  private static final int HAS_UPLOAD_PERMISSION = 1;
  private static final int INVALID_VALUE = -1;
  private static final String IS_UPLOAD_TRACK = "can_upload_track_data";
  /**
   * Null means the answer is not yet known; reportTrack returns it as is.
   */
  private Boolean hasUploadRight = null;
  @SuppressLint("StaticFieldLeak")
  private static volatile AppInfoMonitor mInstance;

  private AppInfoMonitor() {
  }

  public static AppInfoMonitor getInstance() {
    if (mInstance == null) {
      synchronized (AppInfoMonitor.class) {
        if (mInstance == null) {
          mInstance = new AppInfoMonitor();
        }
      }
    }
    return mInstance;
  }

  private void setUploadRight(boolean hasRight) {
    hasUploadRight = hasRight;
    // The same key names both the remote API and the preference entry.
    PreferencesUtil.set(UPLOAD_SWITCH, hasRight ? HAS_UPLOAD_PERMISSION : NO_UPLOAD_PERMISSION);
  }

  /**
   * 检查上报数据的开关
   */
  public void checkUploadSwitch() {
    getUploadConfig();
  }

  private static final String UPLOAD_SWITCH = "tuya.m.hades.log.skye.config";
  private static final String VERSION_CODE = "app-version-code";
  private static final String API_VERSION = "1.0";
  private Context appContext;

  public void checkVersionChange(Context context) {
    appContext = context;
  }

  /**
   * 请求上报相关配置
   */
  public synchronized void getUploadConfig() {
    // Without a network connection nothing is requested, and the cached answer stays as it was.
    if (!NetworkUtil.networkAvailable(appContext)) {
      return;
    }
    ThingApiParams apiParams = new ApiParams(UPLOAD_SWITCH, API_VERSION);
    // The config is requested without requiring a user session.
    apiParams.setSessionRequire(false);
    final Business business = new Business();
    business.asyncRequest(apiParams, TrackerConfigBean.class, new Business.ResultListener<TrackerConfigBean>() {

      @Override
      public void onFailure(BusinessResponse businessResponse, TrackerConfigBean trackerConfigBean, String s) {
        business.onDestroy();
      }

      @Override
      public void onSuccess(BusinessResponse businessResponse, TrackerConfigBean trackerConfigBean, String s) {
        if (trackerConfigBean != null) {
          TrackerConfigStore.save(trackerConfigBean);
          setUploadRight(trackerConfigBean.isReport());
          business.onDestroy();
        }
      }
    });
  }

  public Boolean reportTrack() {
    if (hasUploadRight == null) {
      // INVALID_VALUE means no answer is stored; a stored 1 means upload is allowed and 0 means it
      // is denied.
      int hasRight = PreferencesUtil.getInt(UPLOAD_SWITCH, INVALID_VALUE);
      if (hasRight != INVALID_VALUE) {
        hasUploadRight = hasRight == HAS_UPLOAD_PERMISSION;
      } else if (ThingHomeSdk.getUserInstance().isLogin()) {
        // The fetch is asynchronous, so this call still returns null, and a later call sees the
        // result once onSuccess stores it. Logged-out users get null and no request is sent.
        getUploadConfig();
      }
    }
    return hasUploadRight;
  }
}
