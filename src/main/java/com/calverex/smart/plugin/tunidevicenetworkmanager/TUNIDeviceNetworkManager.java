/*
 * Exposes device Wi-Fi backup operations to the plugin channel, and each call ends in either the
 * success callback or the error callback. A caller first registers a context with
 * getDeviceNetworkManager, which maps a contextId to a DeviceNetSetManager for one device in
 * managerHashMap. Every other public method looks that manager up by contextId and reports
 * INCORRECT_PARAM when the id is null or was never registered. The methods translate plugin beans
 * into SDK beans and back, either answering at once or relaying an SDK callback. Every
 * asynchronous call except the backup-list read is guarded by a TimeoutController, which reports
 * an error if the SDK does not answer in time.
 */
package com.calverex.smart.plugin.tunidevicenetworkmanager;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SHA256Util;
import com.calverex.smart.device.net.DeviceNetSetManager;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.CheckBackupNetworkAbilityParams;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.CheckBackupNetworkAbilityResponse;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.CheckWhetherCanSwitchBackupNetworkParams;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.CheckWhetherCanSwitchBackupNetworkResponse;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.CheckWhetherCanUpdateBackupNetworkParams;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.CheckWhetherCanUpdateBackupNetworkResponse;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.GenerateBackupNetworkInfoParams;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.GenerateBackupNetworkInfoResponse;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.GetBackupNetworkInfosParams;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.GetBackupNetworkInfosResponse;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.GetCurrentNetworkInfoParams;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.GetCurrentNetworkInfoResponse;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.GetDeviceNetworkManagerParams;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.NetworkBackupModel;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.NetworkInfo;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.SwitchBackupNetworkParams;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.UpdateBackupNetworkParams;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.WifiInfo;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.tuya.smart.sdk.api.wifibackup.api.bean.BackupWifiBean;
import com.tuya.smart.sdk.api.wifibackup.api.bean.BackupWifiListInfo;
import com.tuya.smart.sdk.api.wifibackup.api.bean.BackupWifiResultBean;
import com.tuya.smart.sdk.api.wifibackup.api.bean.CurrentWifiInfoBean;
import com.tuya.smart.sdk.api.wifibackup.api.bean.SwitchWifiResultBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TUNIDeviceNetworkManager extends ThingBaseUniPlugin
    implements ITUNIDeviceNetworkManagerSpec {

  private static final String TAG = "TUNIDeviceNetworkManager";

  /**
   * Holds the manager created for each contextId. getDeviceNetworkManager is the only method that
   * adds entries, and no method here removes them, so a registered context stays usable for the
   * life of this plugin object.
   */
  private HashMap<String, DeviceNetSetManager> managerHashMap = new HashMap<>();

  public TUNIDeviceNetworkManager(TUNIContext mUniSDKInstance) {
    super(mUniSDKInstance);
  }

  /**
   * Converts a plugin NetworkInfo into the SDK CurrentWifiInfoBean by copying ssid, hash, network
   * and signal one to one. originJSONString becomes a JSON object holding only flags when flags is
   * present; for example, flags 3 gives {"flags":3}. Returns null only when JSONObject.put throws,
   * and both callers treat that null as a conversion failure.
   */
  private CurrentWifiInfoBean SwitchNetworkInfoToCurrentWifiInfoBean(NetworkInfo data) {
    CurrentWifiInfoBean currentWifiInfoBean = new CurrentWifiInfoBean();
    currentWifiInfoBean.ssid = data.ssid;
    currentWifiInfoBean.hash = data.hashValue;
    currentWifiInfoBean.network = data.network;
    currentWifiInfoBean.signal = data.signal;
    JSONObject jsonObject = new JSONObject();
    try {
      // Start from an empty string so that the field is set, rather than null, when flags is
      // absent.
      currentWifiInfoBean.originJSONString = "";
      if (data.flags != null) {
        jsonObject.put("flags", data.flags);
        currentWifiInfoBean.originJSONString = jsonObject.toString();
      }
      return currentWifiInfoBean;
    } catch (JSONException e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Answers synchronously, without a timeout, whether the context's device supports backup
   * networks. The answer comes from the registered manager's isSupportBackupNetwork.
   */
  @WorkerThread
  public void checkBackupNetworkAbility(@NonNull CheckBackupNetworkAbilityParams data, ITUNIChannelCallback<ThingPluginResult<CheckBackupNetworkAbilityResponse>> successCallback,
      ITUNIChannelCallback<ThingPluginResult> failCallback) {
    if (data.contextId == null) {
      TUNIResultUtil.sendPluginErrorWithMsg(failCallback, TUNIPluginError.INCORRECT_PARAM,
          data.contextId + "is incorrect"
      );
      return;
    }
    // A contextId that was never passed to getDeviceNetworkManager finds no manager and gets the
    // same INCORRECT_PARAM error as a null id.
    DeviceNetSetManager deviceNetSetManager = managerHashMap.get(data.contextId);
    if (deviceNetSetManager == null) {
      TUNIResultUtil.sendPluginErrorWithMsg(failCallback, TUNIPluginError.INCORRECT_PARAM,
          data.contextId + "is incorrect"
      );
      return;
    }
    boolean result = deviceNetSetManager.isSupportBackupNetwork();
    CheckBackupNetworkAbilityResponse response = new CheckBackupNetworkAbilityResponse();
    response.result = result;
    TUNIResultUtil.sendSuccessData(successCallback, response);

  }

  /**
   * Converts the supplied current network info and asks the manager whether the device can switch
   * to a backup Wi-Fi from that network. The boolean is returned synchronously.
   */
  @WorkerThread
  public void checkWhetherCanSwitchBackupNetwork(@NonNull CheckWhetherCanSwitchBackupNetworkParams data, ITUNIChannelCallback<ThingPluginResult<CheckWhetherCanSwitchBackupNetworkResponse>> callback,
      ITUNIChannelCallback<ThingPluginResult> errorCallback) {
    if (data.contextId == null) {
      TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.INCORRECT_PARAM,
          data.contextId + "is incorrect"
      );
      return;
    }
    DeviceNetSetManager deviceNetSetManager = managerHashMap.get(data.contextId);
    if (deviceNetSetManager == null) {
      TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.INCORRECT_PARAM,
          data.contextId + "is incorrect"
      );
      return;
    }
    CurrentWifiInfoBean currentWifiInfoBean = SwitchNetworkInfoToCurrentWifiInfoBean(
        data.info);
    // A null bean means the flags JSON could not be built, so the caller gets METHOD_UNKNOWN
    // instead of a boolean.
    if (currentWifiInfoBean != null) {
      boolean result = deviceNetSetManager.canSwitchDeviceWiFi(currentWifiInfoBean);
      CheckWhetherCanSwitchBackupNetworkResponse response = new CheckWhetherCanSwitchBackupNetworkResponse();
      response.result = result;
      TUNIResultUtil.sendSuccessData(callback, response);
    } else {
      TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.METHOD_UNKNOWN,
          "SwitchNetworkInfoToCurrentWifiInfoBean fail"
      );
    }

  }

  /**
   * Follows the same lookup and conversion flow as checkWhetherCanSwitchBackupNetwork, but asks
   * canUpdateDeviceBackupWiFiList whether the device's backup list may be updated from the given
   * network.
   */
  @WorkerThread
  public void checkWhetherCanUpdateBackupNetwork(@NonNull CheckWhetherCanUpdateBackupNetworkParams data, ITUNIChannelCallback<ThingPluginResult<CheckWhetherCanUpdateBackupNetworkResponse>> callback,
      ITUNIChannelCallback<ThingPluginResult> errorCallback) {
    if (data.contextId == null) {
      TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.INCORRECT_PARAM,
          data.contextId + "is incorrect"
      );
      return;
    }
    DeviceNetSetManager deviceNetSetManager = managerHashMap.get(data.contextId);
    if (deviceNetSetManager == null) {
      TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.INCORRECT_PARAM,
          data.contextId + "is incorrect"
      );
      return;
    }
    CurrentWifiInfoBean currentWifiInfoBean = SwitchNetworkInfoToCurrentWifiInfoBean(
        data.info);
    if (currentWifiInfoBean != null) {
      boolean result = deviceNetSetManager.canUpdateDeviceBackupWiFiList(currentWifiInfoBean);
      CheckWhetherCanUpdateBackupNetworkResponse response = new CheckWhetherCanUpdateBackupNetworkResponse();
      response.result = result;
      TUNIResultUtil.sendSuccessData(callback, response);
    } else {
      TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.METHOD_UNKNOWN,
          "SwitchNetworkInfoToCurrentWifiInfoBean fail"
      );
    }
  }

  /**
   * Builds a backup entry from the supplied ssid and password without contacting the device. The
   * device's local key is looked up only to salt the hash, which SHA256Util.getBase64Hash computes
   * over the key, ssid and password joined together.
   */
  @WorkerThread
  public void generateBackupNetworkInfo(@NonNull GenerateBackupNetworkInfoParams data, ITUNIChannelCallback<ThingPluginResult<GenerateBackupNetworkInfoResponse>> callback,
      ITUNIChannelCallback<ThingPluginResult> errorCallback) {
    if (data.contextId == null) {
      TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.INCORRECT_PARAM,
          data.contextId + "is incorrect"
      );
      return;
    }
    DeviceNetSetManager deviceNetSetManager = managerHashMap.get(data.contextId);
    if (deviceNetSetManager == null) {
      TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.INCORRECT_PARAM,
          data.contextId + "is incorrect"
      );
      return;
    }
    DeviceBean deviceBean = ThingOSDevice.getDeviceBean(deviceNetSetManager.getDeviceId());
    // The local key is part of the hash input, so a missing device or a null or empty key stops
    // here rather than hashing the credentials alone.
    if (deviceBean == null || deviceBean.getLocalKey() == null || deviceBean.getLocalKey().isEmpty()) {
      TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.METHOD_UNKNOWN,
          "devicebean err"
      );
      return;
    }
    // The order is local key, then ssid, then password; for example, key k1, ssid home and
    // password pw hash the string k1homepw. Changing the order changes every hash. wifiInfo is
    // dereferenced without a check, so callers must supply it.
    String key = deviceBean.getLocalKey() + data.wifiInfo.ssid + data.wifiInfo.password;
    String hash = SHA256Util.getBase64Hash(key);
    GenerateBackupNetworkInfoResponse response = new GenerateBackupNetworkInfoResponse();
    NetworkBackupModel model = new NetworkBackupModel();
    model.ssid = data.wifiInfo.ssid;
    model.password = data.wifiInfo.password;
    model.hashValue = hash;
    response.info = model;
    TUNIResultUtil.sendSuccessData(callback, response);
  }

  /**
   * Reads the device's stored backup list and maps each SDK BackupWifiBean to a
   * NetworkBackupModel. Unlike the other asynchronous methods, this one arms no TimeoutController,
   * so the reply depends entirely on the SDK calling back.
   */
  @WorkerThread
  public void getBackupNetworkInfos(@NonNull GetBackupNetworkInfosParams data, ITUNIChannelCallback<ThingPluginResult<GetBackupNetworkInfosResponse>> successCallback,
      ITUNIChannelCallback<ThingPluginResult> errorCallback) {
    if (data.contextId == null) {
      TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.INCORRECT_PARAM, data.contextId + "is incorrect");
      return;
    }
    DeviceNetSetManager deviceNetSetManager = managerHashMap.get(data.contextId);
    if (deviceNetSetManager == null) {
      TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.INCORRECT_PARAM, data.contextId + "is incorrect");
      return;
    }
    deviceNetSetManager.getDeviceBackupWiFiList(
        new IThingDataCallback<BackupWifiListInfo>() {
          @Override
          public void onSuccess(BackupWifiListInfo result) {
            if (result != null) {
              GetBackupNetworkInfosResponse response = new GetBackupNetworkInfosResponse();
              // maxNum arrives from the SDK as a string and is parsed into the integer field of
              // the response.
              response.maxNum = Integer.parseInt(result.maxNum);
              List<NetworkBackupModel> infos = new ArrayList<>();
              // Entries keep the SDK list order, and an empty backupList yields an empty infos
              // list rather than an error.
              for (BackupWifiBean b : result.backupList) {
                NetworkBackupModel model = new NetworkBackupModel();
                model.ssid = b.ssid;
                model.hashValue = b.hash;
                model.password = b.passwd;
                infos.add(model);
              }
              response.infos = infos;
              TUNIResultUtil.sendSuccessData(successCallback, response);
            } else {
              TUNIResultUtil.sendPluginErrorWithMsg(errorCallback,
                  TUNIPluginError.METHOD_UNKNOWN, "result is empty"
              );
            }
          }

          // SDK failures are relayed with their own code and message under METHOD_UNKNOWN.
          @Override
          public void onError(String errorCode, String errorMessage) {
            TUNIResultUtil.sendPluginErrorExt(errorCallback,
                TUNIPluginError.METHOD_UNKNOWN, errorCode, errorMessage
            );
          }
        }
    );
  }

  /**
   * Queries the device's current network under a 10-second timeout and converts the SDK bean back
   * into a NetworkInfo. This is the reverse of SwitchNetworkInfoToCurrentWifiInfoBean, so flags
   * are read out of originJSONString.
   */
  @WorkerThread
  public void getCurrentNetworkInfo(@NonNull GetCurrentNetworkInfoParams data, ITUNIChannelCallback<ThingPluginResult<GetCurrentNetworkInfoResponse>> successCallback,
      ITUNIChannelCallback<ThingPluginResult> errorCallback) {
    if (data.contextId == null) {
      TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.INCORRECT_PARAM, data.contextId + "is incorrect");
      return;
    }
    DeviceNetSetManager deviceNetSetManager = managerHashMap.get(data.contextId);
    if (deviceNetSetManager == null) {
      TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.INCORRECT_PARAM, data.contextId + "is incorrect");
      return;
    }

    // The controller is armed before the request is sent, so an SDK reply that never arrives is
    // still reported after 10 seconds. Each SDK callback cancels it before reporting.
    final TimeoutController timeoutController = new TimeoutController(errorCallback);
    timeoutController.start(10L);
    deviceNetSetManager.getDeviceCurrentNetInfo(
        new IThingDataCallback<CurrentWifiInfoBean>() {
          @Override
          public void onSuccess(CurrentWifiInfoBean result) {
            L.i(TAG, "getDeviceCurrentNetInfo onSuccess,result:" + result);
            timeoutController.cancel();
            if (result == null) {
              TUNIResultUtil.sendPluginErrorWithMsg(errorCallback,
                  TUNIPluginError.METHOD_UNKNOWN, "result is empty"
              );
              return;
            }
            GetCurrentNetworkInfoResponse response = new GetCurrentNetworkInfoResponse();
            NetworkInfo info = new NetworkInfo();
            info.ssid = result.ssid;
            info.network = result.network;
            info.signal = result.signal;
            info.hashValue = result.hash;
            // flags stays null unless originJSONString holds it. The contains check is a plain
            // substring test, and getInt then needs an integer under that key; for example,
            // {"flags":3} gives 3.
            info.flags = null;
            if (result.originJSONString != null && result.originJSONString.contains("flags")) {
              try {
                info.flags = new JSONObject(result.originJSONString).getInt("flags");
              } catch (Exception e) {
                // A parse failure reports an error and returns without reporting success.
                TUNIResultUtil.sendPluginErrorWithMsg(errorCallback,
                    TUNIPluginError.METHOD_UNKNOWN, e.getMessage()
                );
                return;
              }
            }
            response.info = info;
            TUNIResultUtil.sendSuccessData(successCallback, response);
          }

          @Override
          public void onError(String errorCode, String errorMessage) {
            L.i(TAG, "getDeviceCurrentNetInfo onError,errorCode:" + errorCode +
                ",errorMessage:" + errorMessage);
            timeoutController.cancel();
            TUNIResultUtil.sendPluginErrorExt(errorCallback,
                TUNIPluginError.METHOD_UNKNOWN, errorCode, errorMessage
            );
          }
        }
    );
  }

  /**
   * Registers a context. The first call for a contextId creates a DeviceNetSetManager for the
   * given deviceId and stores it. Later calls with the same contextId keep the existing manager
   * even if deviceId differs, and they still report success. Both ids must be non-null.
   */
  @WorkerThread
  public void getDeviceNetworkManager(@NonNull GetDeviceNetworkManagerParams data, ITUNIChannelCallback<ThingPluginResult> successCallback,
      ITUNIChannelCallback<ThingPluginResult> errorCallback) {
    if (data.contextId == null) {
      TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.INCORRECT_PARAM, data.contextId + "is incorrect");
      return;
    }
    if (data.deviceId == null) {
      TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.INCORRECT_PARAM, data.deviceId + "is incorrect");
      return;
    }
    DeviceNetSetManager deviceNetSetManager = managerHashMap.get(data.contextId);
    if (deviceNetSetManager == null) {
      deviceNetSetManager = new DeviceNetSetManager(data.deviceId);
      managerHashMap.put(data.contextId, deviceNetSetManager);
    }
    // Success carries no payload; callers then pass the same contextId to the other methods.
    TUNIResultUtil.sendSuccess(successCallback);
  }

  /**
   * Switches the device's Wi-Fi. A non-null hashValue selects a stored backup entry and takes
   * precedence over wifiInfo. Otherwise wifiInfo's ssid and password move the device to a new
   * network, and with neither present INCORRECT_PARAM is reported.
   */
  @WorkerThread
  public void switchBackupNetwork(@NonNull SwitchBackupNetworkParams data, ITUNIChannelCallback<ThingPluginResult> successCallback,
      ITUNIChannelCallback<ThingPluginResult> errorCallback) {
    if (data.contextId == null) {
      TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.INCORRECT_PARAM, data.contextId + "is incorrect");
      return;
    }
    DeviceNetSetManager deviceNetSetManager = managerHashMap.get(data.contextId);
    if (deviceNetSetManager == null) {
      TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.INCORRECT_PARAM, data.contextId + "is incorrect");
      return;
    }
    // The controller is created before the branch but armed only in the branches that call the
    // SDK, so the parameter error path posts no timeout.
    final TimeoutController timeoutController = new TimeoutController(errorCallback);

    if (data.hashValue != null) {
      // Switching to a stored backup allows 120 seconds before the timeout error, twelve times the
      // 10 seconds allowed below for a new network.
      timeoutController.start(120L);
      deviceNetSetManager.switchToBackupWifi(data.hashValue,
          new IThingDataCallback<SwitchWifiResultBean>() {
            @Override
            public void onSuccess(SwitchWifiResultBean result) {
              timeoutController.cancel();
              TUNIResultUtil.sendSuccess(successCallback);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
              timeoutController.cancel();
              TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.METHOD_UNKNOWN, errorCode, errorMessage);
            }
          }
      );
    } else if (data.wifiInfo != null) {
      timeoutController.start(10L);
      deviceNetSetManager.switchToNewWifi(data.wifiInfo.ssid, data.wifiInfo.password,
          new IThingDataCallback<SwitchWifiResultBean>() {
            @Override
            public void onSuccess(SwitchWifiResultBean result) {
              timeoutController.cancel();
              TUNIResultUtil.sendSuccess(successCallback);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
              timeoutController.cancel();
              TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.METHOD_UNKNOWN, errorCode, errorMessage);
            }
          }
      );
    } else {
      TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.INCORRECT_PARAM, "params is incorrect");
    }

  }

  /**
   * Replaces the device's backup list with the given networks. networks must be non-null because
   * it is iterated without a check.
   */
  @WorkerThread
  public void updateBackupNetwork(@NonNull UpdateBackupNetworkParams data, ITUNIChannelCallback<ThingPluginResult> successCallback,
      ITUNIChannelCallback<ThingPluginResult> errorCallback) {
    if (data.contextId == null) {
      TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.INCORRECT_PARAM, data.contextId + "is incorrect");
      return;
    }
    DeviceNetSetManager deviceNetSetManager = managerHashMap.get(data.contextId);
    if (deviceNetSetManager == null) {
      TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.INCORRECT_PARAM, data.contextId + "is incorrect");
      return;
    }
    // Each model's ssid, password and hash are copied into a BackupWifiBean in the same order, so
    // the hash values from generateBackupNetworkInfo pass through unchanged.
    List<BackupWifiBean> wifiBeans = new ArrayList<>();
    for (NetworkBackupModel model : data.networks) {
      BackupWifiBean s = new BackupWifiBean();
      s.ssid = model.ssid;
      s.passwd = model.password;
      s.hash = model.hashValue;
      wifiBeans.add(s);
    }
    final TimeoutController timeoutController = new TimeoutController(errorCallback);

    // The list is built before the timeout is armed, so the 10 seconds cover only the SDK round
    // trip.
    timeoutController.start(10L);
    deviceNetSetManager.updateDeviceBackupWiFiList(wifiBeans, new IThingDataCallback<BackupWifiResultBean>() {
      @Override
      public void onSuccess(BackupWifiResultBean result) {
        timeoutController.cancel();
        // A success callback with a null result is still reported as an error instead of success.
        if (result != null) {
          TUNIResultUtil.sendSuccess(successCallback);
        } else {
          TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.METHOD_UNKNOWN, "result is empty");
        }
      }

      @Override
      public void onError(String errorCode, String errorMessage) {
        // Cancelling first keeps the pending timeout from also reporting after this SDK error.
        timeoutController.cancel();
        TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.METHOD_UNKNOWN, errorCode,
            errorMessage
        );
      }
    });

  }
}
