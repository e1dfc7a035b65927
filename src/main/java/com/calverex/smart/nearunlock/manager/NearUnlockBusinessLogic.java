/*
 * Runs a proximity unlock session for each device id. It finds the device in the device data cache
 * or the current home's local cache, then starts a ten-minute timer that either retries the BLE
 * connection every 30 s or polls RSSI every 500 ms. When a reading is within the configured
 * threshold while RSSI polling is active, it fetches an unlock data-point value from the backend
 * and publishes it to the device, with up to three attempts. As the device listener, it switches
 * to polling when BLE comes online and ends the session when an "unlock_ble_ibeacon" report
 * arrives. The timers map, the two failure counters and the allowed-open flag in SettingValues are
 * shared, and terminateNearUnlock clears all of them for a device.
 */
package com.calverex.smart.nearunlock.manager;

import android.os.CountDownTimer;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.ble.api.BleRssiListener;
import com.tuya.smart.android.ble.api.BluetoothStateChangedListener;
import com.calverex.smart.android.ble.builder.BleConnectBuilder;
import com.calverex.smart.android.common.utils.Base64;
import com.calverex.smart.android.common.utils.HexUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.interior.device.bean.CommunicationEnum;
import com.calverex.smart.nearunlock.business.NearUnlockBusiness;
import com.calverex.smart.nearunlock.util.BLEUtil;
import com.calverex.smart.nearunlock.util.SettingValues;
import com.calverex.smart.nearunlockapi.NearUnlockExecutorService;
import com.calverex.smart.nearunlockapi.bean.DpValueBean;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Enum singleton that is also the IDevListener registered on each device in a session, so
 * callbacks for all devices being unlocked arrive at INSTANCE.
 */
public enum NearUnlockBusinessLogic implements IDevListener {

  INSTANCE;

  private final NearUnlockBusiness business = new NearUnlockBusiness();
  /**
   * Looked up once when the enum is initialised and may be null, which terminateNearUnlock checks
   * before handing off.
   */
  private NearUnlockExecutorService executorService = MicroContext.getService(
      NearUnlockExecutorService.class.getName());
  /**
   * Holds at most one session timer per device id, either a connect timer or an RSSI polling
   * timer; the instanceof checks elsewhere read this map to tell which phase a device is in.
   */
  private final Map<String, CountDownTimer> timers = new ConcurrentHashMap<>();
  /**
   * Counts consecutive failed unlock-key queries per device; it is written from asynchronous
   * callbacks, so it uses a concurrent map.
   */
  final Map<String, Integer> passKeyFailCounts = new ConcurrentHashMap<>();
  /**
   * Counts consecutive failed publishes to the device, kept apart from query failures.
   */
  final Map<String, Integer> publishFailCounts = new ConcurrentHashMap<>();

  NearUnlockBusinessLogic() {
    // The listener is registered only when the thread that first touches INSTANCE has a Looper;
    // otherwise Bluetooth-off handling is never installed.
    if (Looper.myLooper() != null) {
      ThingHomeSdk.getBleOperator()
          .registerBluetoothStateListener(new BluetoothStateChangedListener() {
            @Override
            public void onBluetoothStateChanged(boolean opened) {
              if (!opened) {
                if (timers.size() <= 0) {
                  return;
                }
                // terminateNearUnlock removes entries during this loop, which the concurrent map's
                // weakly consistent key view allows.
                for (String devId : timers.keySet()) {
                  terminateNearUnlock(devId);
                }
                // Sent once after all sessions have ended, not once per device.
                FindNotifyInstance.getInstance().notifyByType(FindNotifyInstance.NotifyType.BLUETOOTH_CLOSE);
              }

            }
          });
    }

  }

  /**
   * 断开ble连接
   *
   * @param devId 设备id
   */
  final void disconnectBle(String devId) {
    List<BleConnectBuilder> builders = new ArrayList<>();
    BleConnectBuilder builder = new BleConnectBuilder();
    builder.setDevId(devId);
    builders.add(builder);
    ThingHomeSdk.getBleManager().disconnectBleDevice(builders);
  }

  /**
   * 从本地缓存获取当前家庭
   */
  private void queryLocalHome(IThingHomeResultCallback callback) {
    AbsFamilyService absFamilyService = MicroContext.getService(AbsFamilyService.class.getName());
    if (absFamilyService != null) {
      long currentHomeId = absFamilyService.getCurrentHomeId();
      // A zero id means the family service has no current home yet, so the lookup fails.
      if (currentHomeId != 0) {
        ThingHomeSdk.newHomeInstance(currentHomeId).getHomeLocalCache(new IThingHomeResultCallback() {
          @Override
          public void onError(String errorCode, String error) {
            callback.onError(errorCode, error);
          }

          @Override
          public void onSuccess(HomeBean bean) {
            // A null or zero-id home is reported as an error so that findDevice ends the session.
            if (bean != null && bean.getHomeId() != 0) {
              callback.onSuccess(bean);
            } else {
              callback.onError("", "");
            }
          }
        });
      } else {
        L.e("NearUnlockBusinessLogic", "current homeId is not ready.");
        callback.onError("", "");
      }
    } else {
      callback.onError("", "");
    }
  }

  /**
   * 下发解锁key
   *
   * @param devId 设备id
   */
  final void requestUnlockPassKey(String devId) {
    // Removing the RSSI timer stops polling. RSSI results still in flight then fail the instanceof
    // check in queryRssi, so one in-range reading triggers only one key request.
    cancelTimer(devId);
    // Every retry comes back through this check, so retries stop if the session ended in the
    // meantime.
    if (!SettingValues.create(devId).isAllowedOpen()) {
      // 已开门不继续
      terminateNearUnlock(devId);
      return;
    }
    business.queryUnlockCheckDp(devId, new Business.ResultListener<DpValueBean>() {
      @Override
      public void onFailure(BusinessResponse bizResponse, DpValueBean bean, String apiName) {
        Integer count = passKeyFailCounts.get(devId);
        L.e("NearUnlockBusinessLogic",
            "getUnlockPassKey-- error：" + bizResponse.getErrorMsg() + "devId: " + devId
                + " count: " + count);
        // Retry trace: the first failure stores 1 and retries, the second stores 2 and retries,
        // and the third sees 2 and gives up, so there are at most three queries.
        if (count == null) {
          passKeyFailCounts.put(devId, 1);
          requestUnlockPassKey(devId);
          return;
        }
        if (count < 2) {
          passKeyFailCounts.put(devId, count + 1);
          requestUnlockPassKey(devId);
        } else {
          L.e("NearUnlockBusinessLogic", "getUnlockPassKeyError");
          // The count is cleared here, when retries run out, and on a successful query, so the next
          // session starts again from zero.
          passKeyFailCounts.remove(devId);
          disconnectBle(devId);
          terminateNearUnlock(devId);
          FindNotifyInstance.getInstance().notifyByType(FindNotifyInstance.NotifyType.PUBLISH_UNLOCK_DP_FAIL);
        }
      }

      @Override
      public void onSuccess(BusinessResponse bizResponse, DpValueBean bean, String apiName) {
        passKeyFailCounts.remove(devId);
        String dpId = bean.getDpId();
        String dpValue = bean.getDpValue();
        Map<String, Object> newMap = new HashMap<>();
        // The backend value is Base64 and is sent as hex, e.g. "AQI=" decodes to bytes 01 02 and
        // goes out as "0102" under the data-point id.
        newMap.put(dpId, HexUtil.bytesToHexString(Base64.decodeBase64(dpValue.getBytes())));
        L.e("NearUnlockBusinessLogic", "getUnlockPassKey-- result" + JSON.toJSONString(newMap));

        IThingDevice device = DeviceManager.INSTANCE.getDevice(devId);
        if (device != null) {
          // Registered again before publishing so the unlock confirmation reaches onDpUpdate.
          device.registerDevListener(NearUnlockBusinessLogic.this);
          device.publishDps(JSON.toJSONString(newMap), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
              Integer count = publishFailCounts.get(devId);
              L.e("NearUnlockBusinessLogic",
                  "publishDps-- error：" + error + "devId: " + devId + " count: " + count);
              if (count == null) {
                publishFailCounts.put(devId, 1);
                // A failed publish repeats the whole key query, not only the publish, under the
                // same three-attempt limit but with its own counter.
                requestUnlockPassKey(devId);
                return;
              }
              if (count < 2) {
                publishFailCounts.put(devId, count + 1);
                requestUnlockPassKey(devId);
              } else {
                L.e("NearUnlockBusinessLogic", "publishDpsError");
                publishFailCounts.remove(devId);
                disconnectBle(devId);
                terminateNearUnlock(devId);
                FindNotifyInstance.getInstance().notifyByType(FindNotifyInstance.NotifyType.PUBLISH_UNLOCK_DP_FAIL);
              }
            }

            @Override
            public void onSuccess() {
              L.e("NearUnlockBusinessLogic", "publishDps-- success");
              publishFailCounts.remove(devId);
              // Five-second window with one-second ticks. It is not stored in timers, so
              // cancelTimer and terminateNearUnlock do not stop it; it stops itself once the
              // allowed-open flag is cleared.
              new DoorOpenStatusCountdownTimer(5000, 1000, devId).start();
            }
          });
        }
      }
    });
  }

  /**
   * 查询蓝牙信号强度
   *
   * @param devId 设备id
   */
  private void queryRssi(String devId) {
    DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
    // If the BLE channel is down, a direct reconnect is started, and the read below is still
    // attempted.
    if (deviceBean != null && !deviceBean.getCommunicationOnline(CommunicationEnum.BLE)) {
      L.e("NearUnlockBusinessLogic", "readBleRssi: reConnectDevice");
      reconnectBle(devId);
    }
    ThingHomeSdk.getBleManager().readBleRssi(devId, new BleRssiListener() {
      @Override
      public void onResult(boolean success, int curRSSI) {
        if (!success) {
          L.e("NearUnlockBusinessLogic", "readBleRssi: error");
          return;
        }
        String rssi = SettingValues.create(devId).getRssi();
        // The threshold may be stored as a negative dBm value; the sign is stripped so that
        // magnitudes are compared.
        if (rssi.contains("-")) {
          rssi = rssi.replace("-", "");
        }
        // If parsing fails, the goal stays 0, which the check below treats as "any signal is close
        // enough".
        int goalRSSI = 0;
        try {
          goalRSSI = Integer.parseInt(rssi);
        } catch (NumberFormatException e) {
          L.e("NearUnlockBusinessLogic", e.getMessage(), e);
        }
        L.e("NearUnlockBusinessLogic",
            "queryRSSILevel: curRSSI is: " + curRSSI + ", goal: " + goalRSSI);
        // Example: goal "-70" becomes 70; a reading of -65 gives 65 <= 70 and unlocks, while -80
        // gives 80 and waits for a later tick.
        if (goalRSSI == 0 || Math.abs(curRSSI) <= goalRSSI) {
          // Reads queued by earlier ticks can return after the polling timer was replaced or
          // removed; only a read that arrives while polling is active starts the unlock.
          if (timers.get(devId) instanceof QueryRSSILevelCountdownTimer) {
            L.e("NearUnlockBusinessLogic", "openDoor");
            requestUnlockPassKey(devId);
            FindNotifyInstance.getInstance().notifyByType(FindNotifyInstance.NotifyType.QUERY_RSSI_SUCCESS);
          } else {
            L.e("NearUnlockBusinessLogic", "queryRSSILevel-- ignore because of time finish");
          }
        } else {
          L.e("NearUnlockBusinessLogic", "queryRSSILevel-- RSSI unFit");
        }
      }
    });
  }

  /**
   * 查询设备信息并连接蓝牙
   *
   * @param deviceBean 设备对象
   */
  private void startConnectTimer(String devId, DeviceBean deviceBean) {
    IThingDevice device = DeviceManager.INSTANCE.getDevice(devId);
    if (device != null) {
      device.registerDevListener(this);
    }
    SettingValues settingValues = SettingValues.create(devId);
    int activeTime = settingValues.getActiveTime();
    // Both overall online and BLE online are required; a device that is reachable only through a
    // gateway gets the connect timer instead.
    boolean isBLEOnline = deviceBean.getIsOnline() &&
        deviceBean.getCommunicationOnline(CommunicationEnum.BLE);
    L.e("NearUnlockBusinessLogic",
        "connectDevice: isOnline: " + isBLEOnline + ", disconnectGateway: " + settingValues.isDisconnectGateway()
            + ", activeTime: " + activeTime);
    CountDownTimer timer;
    if (isBLEOnline) {
      // Ten-minute polling window with a reading every 500 ms.
      timer = new QueryRSSILevelCountdownTimer(10 * 60 * 1000, 500, devId);
      FindNotifyInstance.getInstance().notifyByType(FindNotifyInstance.NotifyType.CONNECT_SUCCESS);
    } else {
      // Ten-minute connect window with a reconnect attempt every 30 s.
      timer = new ConnectDeviceCountdownTimer(10 * 60 * 1000, 30 * 1000, devId);
    }
    // Replaces any earlier timer for this device so that a single timer drives the session.
    cancelTimer(devId);
    timers.put(devId, timer.start());
  }

  /**
   * 重连设备
   *
   * @param devId 设备id
   */
  private void reconnectBle(String devId) {
    L.e("NearUnlockBusinessLogic", "reConnectDevice-- devId: " + devId);
    List<BleConnectBuilder> builders = new ArrayList<>();
    // The scan timeout of 600000 ms equals the ten-minute session windows.
    builders.add(new BleConnectBuilder().setDevId(devId).setDirectConnect(true).setScanTimeout(600000));
    ThingHomeSdk.getBleManager().connectBleDevice(builders);
  }

  /**
   * Started after a successful publish, it watches the allowed-open flag, which onDpUpdate and
   * terminateNearUnlock clear when the session ends.
   */
  class DoorOpenStatusCountdownTimer extends CountDownTimer {
    private final String devId;
    private final SettingValues settingValues;

    public DoorOpenStatusCountdownTimer(long millisInFuture, long countDownInterval, String devId) {
      super(millisInFuture, countDownInterval);
      this.devId = devId;
      settingValues = SettingValues.create(devId);
    }

    @Override
    public void onTick(long millisUntilFinished) {
      // A cleared flag means the session already ended, so the remaining ticks are dropped.
      if (!settingValues.isAllowedOpen()) {
        cancel();
      }
    }

    @Override
    public void onFinish() {
      // If the flag is still set after five seconds, no unlock report arrived; the publish alone
      // is treated as done, and the session ends with UNLOCK_JUST_PUBLISH_SUCCESS.
      if (!settingValues.isAllowedOpen()) {
        return;
      }
      disconnectBle(devId);
      terminateNearUnlock(devId);
      FindNotifyInstance.getInstance().notifyByType(FindNotifyInstance.NotifyType.UNLOCK_JUST_PUBLISH_SUCCESS);
    }
  }

  /**
   * 取消Timer
   *
   * @param devId 设备id
   */
  public void cancelTimer(String devId) {
    // A null id is ignored, and the device listener stays registered, unlike in cancelNearUnlock.
    if (devId != null) {
      CountDownTimer timer = timers.remove(devId);
      if (timer != null) {
        L.e("NearUnlockBusinessLogic", "cancelTimer: ");
        timer.cancel();
      }
    }
  }

  /**
   * 取消附近解锁，释放资源
   *
   * @param devId 设备id
   */
  public void cancelNearUnlock(String devId) {
    L.e("NearUnlockBusinessLogic", "cancelNearUnlock, devId:" + devId);
    if (devId != null && timers.containsKey(devId)) {
      CountDownTimer timer = timers.remove(devId);
      if (timer != null) {
        timer.cancel();
      }
    }
    // Unregisters the device listener whether or not a timer existed.
    DeviceManager.INSTANCE.unregisterDevListener(devId);
  }

  public void connectDevice(String devId) {
    // 检查蓝牙状态
    if (!BLEUtil.isBluetoothEnabled()) {
      terminateNearUnlock(devId);
      FindNotifyInstance.getInstance().notifyByType(FindNotifyInstance.NotifyType.BLUETOOTH_CLOSE);
      return;
    }

    DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
    // The cached bean must carry the same id; otherwise the session ends without a timer.
    if (deviceBean != null && TextUtils.equals(deviceBean.getDevId(), devId)) {
      startConnectTimer(devId, deviceBean);
      return;
    }
    L.e("NearUnlockBusinessLogic", "findDevice-- not found device3: " + devId);
    terminateNearUnlock(devId);
  }

  /**
   * 查询设备信息并连接蓝牙
   *
   * @param devId 设备id
   */
  public void findDevice(String devId) {
    // Works like connectDevice but searches the current home's local cache and does not check
    // Bluetooth first.
    queryLocalHome(new IThingHomeResultCallback() {
      @Override
      public void onSuccess(HomeBean bean) {
        for (DeviceBean deviceBean : bean.getDeviceList()) {
          if (TextUtils.equals(deviceBean.getDevId(), devId)) {
            startConnectTimer(devId, deviceBean);
            return;
          }
        }

        L.e("NearUnlockBusinessLogic",
            "findDevice-- not found device2: " + devId + ", because dev is not in local cache.");
        terminateNearUnlock(devId);
      }

      @Override
      public void onError(String errorCode, String errorMsg) {
        L.e("NearUnlockBusinessLogic",
            "findDevice-- not found device3: " + devId + ", errCode: " + errorCode + ", errMsg: "
                + errorMsg);
        terminateNearUnlock(devId);
      }
    });
  }

  /**
   * 开始定时查询蓝牙信号强度逻辑
   *
   * @param devId 设备id
   */
  public void openDoorDirectly(String devId) {
    // Skips the connect phase entirely: no online check, and RSSI polling starts immediately.
    if (!BLEUtil.isBluetoothEnabled()) {
      terminateNearUnlock(devId);
      FindNotifyInstance.getInstance().notifyByType(FindNotifyInstance.NotifyType.BLUETOOTH_CLOSE);
      return;
    }

    IThingDevice device = DeviceManager.INSTANCE.getDevice(devId);
    if (device != null) {
      device.registerDevListener(this);
    }
    cancelTimer(devId);
    CountDownTimer timer = new QueryRSSILevelCountdownTimer(10 * 60 * 1000, 500, devId);
    timers.put(devId, timer.start());
    FindNotifyInstance.getInstance().notifyByType(FindNotifyInstance.NotifyType.CONNECT_SUCCESS);
  }

  /**
   * Common exit for every outcome. Clearing the flag first makes any pending callback or
   * door-status timer see the session as closed.
   */
  public void terminateNearUnlock(String devId) {
    L.e("NearUnlockBusinessLogic", "terminateNearUnlock, devId:" + devId);
    // 置灭使能允许开门的标识
    SettingValues.create(devId).setAllowedOpen(false);
    // 清理对应定时和蓝牙回调
    cancelNearUnlock(devId);

    L.e("NearUnlockBusinessLogic", "cancelBeaconScanFilter: 2, devId: " + devId);
    // After local cleanup, the device id is passed to the executor service's triggerUnlock.
    if (executorService != null) {
      executorService.triggerUnlock(devId);
    } else {
      L.e("NearUnlockBusinessLogic", "mNearUnlockExecutorService = null");
    }

  }

  private class QueryRSSILevelCountdownTimer extends CountDownTimer {
    private final String devId;

    QueryRSSILevelCountdownTimer(long millisInFuture, long countDownInterval, String devId) {
      super(millisInFuture, countDownInterval);
      this.devId = devId;
      L.e("NearUnlockBusinessLogic", "queryRSSILevel devId: " + devId);
    }

    @Override
    public void onTick(long millisUntilFinished) {
      // Android's CountDownTimer fires its first tick right after start, so the first reading is
      // immediate.
      queryRssi(devId);
    }

    /**
     * Ten minutes passed without an in-range reading, so the BLE link is dropped and the session
     * ends as a timeout.
     */
    @Override
    public void onFinish() {
      L.e("NearUnlockBusinessLogic", "queryRSSILevel onFinish");
      disconnectBle(devId);
      terminateNearUnlock(devId);
      FindNotifyInstance.getInstance().notifyByType(FindNotifyInstance.NotifyType.QUERY_RSSI_TIMEOUT);
    }
  }

  private class ConnectDeviceCountdownTimer extends CountDownTimer {
    /**
     * The first tick runs at start, so the gateway check below begins 30 s later.
     */
    private boolean firstTick = true;
    private final String devId;

    ConnectDeviceCountdownTimer(long millisInFuture, long countDownInterval, String devId) {
      super(millisInFuture, countDownInterval);
      this.devId = devId;
      L.e("NearUnlockBusinessLogic", "connectDevice devId: " + devId);
    }

    @Override
    public void onTick(long millisUntilFinished) {
      reconnectBle(devId);
      // From the second tick on, a device still attached through a gateway is detached from it.
      if (!firstTick && GatewayManager.INSTANCE.checkIsConnectedGateWay(devId)) {
        GatewayManager.INSTANCE.disConnectGateway(
            ThingHomeSdk.getDataInstance().getDeviceBean(devId));
      }
      firstTick = false;
    }

    @Override
    public void onFinish() {
      // BLE never came online within ten minutes, so the session ends as a connect timeout.
      L.e("NearUnlockBusinessLogic", "reConnectDevice onFinish");
      disconnectBle(devId);
      terminateNearUnlock(devId);
      FindNotifyInstance.getInstance().notifyByType(FindNotifyInstance.NotifyType.CONNECT_TIMEOUT);
    }
  }

  @Override
  public void onDpUpdate(String devId, String dpStr) {
    L.e("NearUnlockBusinessLogic", "onDpUpdate-- devId: " + devId + ", dpStr: " + dpStr);
    // Data-point ids are converted to codes so that the checks below can match code names.
    Map<String, Object> dpMap = ThingHomeSdk.getDataInstance().getStandardConverter()
        .convertIdToCodeMap(dpStr, devId);
    if (dpMap != null && !dpMap.isEmpty()) {
      // Reports carrying either of these codes are skipped entirely, even if they also carry the
      // unlock code.
      if (!dpMap.containsKey("record") && !dpMap.containsKey("password_offline_time")) {
        SettingValues settingValues = SettingValues.create(devId);
        // If the flag is already cleared, the session is torn down again; terminateNearUnlock only
        // clears state, so repeating it is harmless.
        if (settingValues.isAllowedOpen()) {
          if (dpMap.containsKey("unlock_ble_ibeacon")) {
            L.e("NearUnlockBusinessLogic", "open response ok");
            // Clearing the flag here also makes the running door-status timer cancel on its next
            // tick.
            settingValues.setAllowedOpen(false);
            // 门已打开，断开连接
            disconnectBle(devId);
            terminateNearUnlock(devId);
            FindNotifyInstance.getInstance().notifyByType(FindNotifyInstance.NotifyType.UNLOCK_SUCCESS);
          }
        } else {
          // 已经开过门了
          terminateNearUnlock(devId);
        }
      }
    }
  }

  @Override
  public void onDevInfoUpdate(String devId) {

  }

  @Override
  public void onRemoved(String devId) {

  }

  @Override
  public void onStatusChanged(String devId, boolean online) {
    L.e("NearUnlockBusinessLogic", "onStatusChanged, devId: " + devId + ", online: " + online);
    // The online argument and the bean's BLE channel together choose among three branches.
    DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
    if (deviceBean != null) {
      boolean bleOnline = deviceBean.getCommunicationOnline(CommunicationEnum.BLE);
      L.e("NearUnlockBusinessLogic", "onStatusChanged ble online: " + bleOnline);
      if (online && bleOnline) {
        // ble开始连接
        boolean isAllowedOpen = SettingValues.create(devId).isAllowedOpen();
        if (!isAllowedOpen) {
          // 已开门不继续
          L.e("NearUnlockBusinessLogic", "door has open once.");
          terminateNearUnlock(devId);
          return;
        }

        // An existing polling timer is kept, so repeated online events do not restart its
        // ten-minute window.
        boolean waitOpenDoorWhenBleOnline =
            devId != null && timers.get(devId) instanceof QueryRSSILevelCountdownTimer;
        if (!waitOpenDoorWhenBleOnline) {
          L.e("NearUnlockBusinessLogic", "onStatusChanged-- queryRSSI");
          cancelTimer(devId);
          CountDownTimer timer = new QueryRSSILevelCountdownTimer(10 * 60 * 1000, 500, devId);
          timers.put(devId, timer.start());
          FindNotifyInstance.getInstance().notifyByType(FindNotifyInstance.NotifyType.CONNECT_SUCCESS);
        }
      } else if (online && deviceBean.isCloudOnline()) {
        L.e("NearUnlockBusinessLogic", "onStatusChanged gateway online, disConnectGateway");
        // The device is online but not over BLE while it is cloud online, so it is detached from
        // its gateway.
        GatewayManager.INSTANCE.disConnectGateway(deviceBean);
      } else if (devId != null && timers.get(devId) instanceof QueryRSSILevelCountdownTimer) {
        // ble开始断开
        L.e("NearUnlockBusinessLogic", "onStatusChanged: reConnectDevice");
        // BLE dropped during polling; a reconnect starts, and the polling timer keeps running.
        reconnectBle(devId);
      }
    }
  }

  @Override
  public void onNetworkStatusChanged(String devId, boolean status) {

  }

  public void onDestroy() {
    // Releases only the business object; timers and device listeners are left as they are.
    business.onDestroy();
  }
}
