/*
 * Lets JS query and configure a route gateway over MQTT and pushes the replies back as device
 * events. JS-callable methods build request maps and send them as protocol 64 to the gateway whose
 * id is read from the current activity. Replies arrive through onMessageReceived, which keeps only
 * protocol 65 messages from that same gateway and re-emits them under four event names. The
 * channel is bound in onHostResume, which runs once initialize has registered the lifecycle
 * listener, or lazily on the first send, and is released in onHostDestroy. startDeviceConfig also
 * joins the SDK event bus so a DeviceConfigEvent is forwarded to JS.
 */
package com.tuya.smart.rnplugin.tyrctroutegatewaymanager;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.android.mqtt.IThingMqttChannel;
import com.calverex.smart.android.mqtt.IThingMqttRetainChannelListener;
import com.calverex.smart.android.mqtt.MqttMessageBean;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.commonbiz.relation.api.IRelationService;
import com.calverex.smart.android.base.FenriRaSdk;
import com.calverex.smart.android.mqtt.IThingMqttChannel;
import com.calverex.smart.android.mqtt.IThingMqttRetainChannelListener;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.tuya.smart.rnplugin.tyrctroutegatewaymanager.bean.RouteGatewayDeviceBean;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DeviceConfigEvent;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.api.router.UrlRouter;
import unnamed.DeviceIdExtractor;
import com.calverex.smart.api.service.MicroServiceManager;
import unnamed.JsonBridgeUtils;

public class TYRCTRouteGatewayManager extends ReactContextBaseJavaModule implements
    ITYRCTRouteGatewayManagerSpec, LifecycleEventListener, IThingMqttRetainChannelListener {

  /**
   * Null until initMqtt finds the device plugin and its channel; while it is null, each send tries
   * to bind again and otherwise drops the message.
   */
  private IThingMqttChannel mqttChannel;
  /**
   * Protocol number used for every outgoing request from this module.
   */
  private static final int S_PRO_ROUTE_GATEWAY_QUERY = 64;
  /**
   * Protocol number of gateway replies; any other protocol arriving on the retained channel is
   * ignored.
   */
  private static final int S_PRO_ROUTE_GATEWAY_CALLBACK = 65;

  private List<String> reqTypeList = new ArrayList<>();

  public TYRCTRouteGatewayManager(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  /**
   * Runs on each resume and before any send while unbound. If the plugin is missing, the previous
   * channel, if any, is kept, and whatever channel is present gets this module registered as its
   * retain listener again.
   */
  private void initMqtt() {
    IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
    if (plugin != null) {
      mqttChannel = plugin.getMqttChannelInstance();
    }
    if (mqttChannel != null) {
      mqttChannel.registerMqttRetainChannelListener(this);
    }
  }

  @Override
  public void onMessageReceived(MqttMessageBean mqttMessageBean) {
    // An empty id, as when no activity is in front, drops every incoming message.
    String gwId = getDeviceID();
    if (!TextUtils.isEmpty(gwId) && mqttMessageBean != null) {
      // Both the protocol and the sender must match, so replies from another gateway on the same
      // channel are skipped.
      if (mqttMessageBean.getProtocol() == S_PRO_ROUTE_GATEWAY_CALLBACK && TextUtils
          .equals(gwId, mqttMessageBean.getDataId())) {
        JSONObject result = mqttMessageBean.getData();
        if (result == null) {
          return;
        }
        JSONObject data = result.getJSONObject("data");
        if (data == null) {
          return;
        }
        JSONArray devListArray = null;
        // The reply's reqType picks the path. routerOnlineList reads macList and repeaterDevList
        // reads devList, and both continue to the merge below. Password replies and every other
        // type are forwarded whole, outer object included, and return early.
        if (TextUtils.equals(data.getString("reqType"), "routerOnlineList")) {
          devListArray = data.getJSONArray("macList");
        } else if (TextUtils.equals(data.getString("reqType"), "repeaterDevList")) {
          devListArray = data.getJSONArray("devList");
        } else if (TextUtils.equals(data.getString("reqType"), "routerPwd") ||
            TextUtils.equals(data.getString("reqType"), "routerPwdQry")) {
          RoutePasswordEvent(JsonBridgeUtils.toReadableMap(result));
          return;
        } else {
          wifiRepeaterEvent(JsonBridgeUtils.toReadableMap(result));
          return;
        }
        // An absent or empty list emits no event, so JS gets no update rather than an empty list.
        if (devListArray == null || devListArray.isEmpty()) {
          return;
        }
        //get homeid
        List<RouteGatewayDeviceBean> deviceBeanList = new ArrayList<RouteGatewayDeviceBean>();
        IRelationService relationService = (AbsRelationService) MicroServiceManager.getInstance()
            .getService(AbsRelationService.class.getName());
        // Without the relation service, the device lookup uses home id -1.
        long homeId = relationService != null ? relationService.getCurrentHomeId() : -1;
        List<DeviceBean> deviceList = BusinessInjectManager.getInstance().getRelationCache()
            .getDeviceListByGid(homeId);
        // Keys are MACs normalised by dropping colons and lowercasing, e.g. "AA:BB:CC:11:22:33"
        // becomes "aabbcc112233", so they match reported MACs normalised the same way below. A
        // later device with the same MAC replaces an earlier one.
        Map<String, DeviceBean> deviceBeanMap = new HashMap<>();
        if (deviceList != null) {
          for (DeviceBean deviceBean : deviceList) {
            String mac = null;
            if (deviceBean != null) {
              mac = deviceBean.getMac();
            }
            if (!TextUtils.isEmpty(mac)) {
              if (mac.contains(":")) {
                mac = mac.replaceAll(":", "");
              }
              deviceBeanMap.put(mac.toLowerCase(), deviceBean);
            }
          }
        }
        for (int i = 0; i < devListArray.size(); i++) {
          RouteGatewayDeviceBean deviceBean = new RouteGatewayDeviceBean();
          String mac = devListArray.getJSONObject(i).getString("mac");
          String name = devListArray.getJSONObject(i).getString("name");
          int wifiType = devListArray.getJSONObject(i).getIntValue("wifiType");
          // Entries without a MAC are left out of the result.
          if (!TextUtils.isEmpty(mac)) {
            if (mac.contains(":")) {
              mac = mac.replaceAll(":", "");
            }
            mac = mac.toLowerCase();

            deviceBean.setMac(mac);
            deviceBean.setName(name);
            // Type "1" marks a device the gateway reports but the current home lacks. A match
            // switches it to "0" and replaces the reported name with the home device's id, icon
            // and name.
            deviceBean.setType("1");
            deviceBean.setWifiType(wifiType);
            if (deviceBeanMap.containsKey(mac)) {
              deviceBean.setId(deviceBeanMap.get(mac).getDevId());
              deviceBean.setIcon(deviceBeanMap.get(mac).getIconUrl());
              deviceBean.setName(deviceBeanMap.get(mac).getName());
              deviceBean.setType("0");
            }
            deviceBeanList.add(deviceBean);
          }
        }
        if (!deviceBeanList.isEmpty()) {
          WritableMap deviceListMap = Arguments.createMap();
          // The bean list is written to a JSON string and parsed back so it can be turned into a
          // ReadableArray; JS receives the shape {data: [...]}.
          deviceListMap.putArray("data",
              JsonBridgeUtils.toReadableArray(JSON.parseArray(JSON.toJSONString(deviceBeanList))));
          // The same reqType picks the event: online routers go to deviceListEvent and repeater
          // lists go to wifiRepeaterEvent.
          if (TextUtils.equals(data.getString("reqType"), "routerOnlineList")) {
            deviceListEvent(deviceListMap);
          } else if (TextUtils.equals(data.getString("reqType"), "repeaterDevList")) {
            wifiRepeaterEvent(deviceListMap);
          }
        }
      }
    }
  }

  private void queryMessage(String reqType) {
    HashMap<String, Object> map = new HashMap<>();
    // Requests built here carry only the reqType key, which is why repeaterDevList and
    // repeaterWifiList put the node id in that slot.
    map.put("reqType", reqType);
    sendDeviceMqttMessage(map, S_PRO_ROUTE_GATEWAY_QUERY);
  }


  private void sendDeviceMqttMessage(HashMap<String, Object> message, int protocolCode) {
    // Messages go to the gateway of the current activity; with no activity the id is empty and
    // nothing is sent.
    String gwId = getDeviceID();
    if (TextUtils.isEmpty(gwId) || message == null) {
      return;
    }
    // Tries to bind lazily; if no channel can be obtained, the message is dropped.
    if (mqttChannel == null) {
      initMqtt();
    }
    if (mqttChannel == null) {
      return;
    }
    // The callback is empty, so send errors and successes never reach JS; results only come back
    // as protocol 65 messages.
    mqttChannel.sendDeviceMqttMessage(gwId, message, protocolCode, new
        IResultCallback() {
          @Override
          public void onError(String code, String error) {
          }

          @Override
          public void onSuccess() {
          }

        });
  }

  /**
   *   获取或修改路由器密码
   */
  @com.facebook.react.bridge.ReactMethod
  public void queryOrChangeRoutePassword(ReadableMap readableMap) {
    // The JS map is sent as given, so the caller must supply reqType and any parameters; a reply
    // whose reqType is routerPwd or routerPwdQry comes back as RoutePasswordEvent.
    sendDeviceMqttMessage(JsonBridgeUtils.toHashMap(readableMap), S_PRO_ROUTE_GATEWAY_QUERY);
  }


  /**
   * 获取路由设备列表
   */
  @com.facebook.react.bridge.ReactMethod
  public void queryRouteDeviceList(String reqType) {
    // Each request type is recorded once; a repeated type is not added again.
    if (!reqTypeList.contains(reqType)) {
      reqTypeList.add(reqType);
    }
    queryMessage(reqType);
  }

  /**
   * 获取中继器信息
   */
  @com.facebook.react.bridge.ReactMethod
  public void repeaterSource(ReadableMap paraString) {
    // Sent as given; replies whose reqType is not one of the list or password types come back as
    // wifiRepeaterEvent.
    sendDeviceMqttMessage(JsonBridgeUtils.toHashMap(paraString), S_PRO_ROUTE_GATEWAY_QUERY);
  }

  @com.facebook.react.bridge.ReactMethod
  public void repeaterDevList(String nodeId) {
    if (!reqTypeList.contains(nodeId)) {
      reqTypeList.add(nodeId);
    }
    queryMessage(nodeId);
  }

  @com.facebook.react.bridge.ReactMethod
  public void repeaterHotspot(ReadableMap paraString) {
    sendDeviceMqttMessage(JsonBridgeUtils.toHashMap(paraString), S_PRO_ROUTE_GATEWAY_QUERY);
  }

  @com.facebook.react.bridge.ReactMethod
  public void repeaterWifiList(String nodeId) {
    queryMessage(nodeId);
  }

  /**
   * Emits through the device event emitter under this literal name, which JS listeners must match
   * exactly; the three emitters below follow the same pattern.
   */
  public void RoutePasswordEvent(ReadableMap map) {
    if (getReactApplicationContext() != null) {
      getReactApplicationContext().getJSModule(
          DeviceEventManagerModule.RCTDeviceEventEmitter.class)
          .emit("RoutePasswordEvent", map);
    }
  }

  public void deviceConfigEvent(ReadableMap map) {
    if (getReactApplicationContext() != null) {
      getReactApplicationContext().getJSModule(
          DeviceEventManagerModule.RCTDeviceEventEmitter.class)
          .emit("deviceConfigEvent", map);
    }
  }
  public void deviceListEvent(ReadableMap map) {
    if (getReactApplicationContext() != null) {
      getReactApplicationContext().getJSModule(
          DeviceEventManagerModule.RCTDeviceEventEmitter.class)
          .emit("deviceListEvent", map);
    }
  }
  public void wifiRepeaterEvent(ReadableMap map) {
    if (getReactApplicationContext() != null) {
      getReactApplicationContext().getJSModule(
          DeviceEventManagerModule.RCTDeviceEventEmitter.class)
          .emit("wifiRepeaterEvent", map);
    }
  }

  /**
   * Opens the config page with the gateway id and starts listening for the pairing flow's DeviceConfigEvent; without an
   * activity nothing happens.
   */
  @com.facebook.react.bridge.ReactMethod
  public void startDeviceConfig(String info) {
    if (getCurrentActivity() != null) {
      Bundle bundle = new Bundle();
      bundle.putString("gwId", info);
      UrlRouter.execute(UrlRouter.makeBuilder(getCurrentActivity(), "config_lightning_search_config")
          .putExtras(bundle));
      // Registration happens on every call that has an activity and is undone only in
      // onHostDestroy.
      ThingSdk.getEventBus().register(this);
    }
  }

  /**
   * The event's contents are not forwarded; JS receives deviceConfigEvent with a null payload.
   */
  public void onEvent(DeviceConfigEvent event) {
    deviceConfigEvent(null);
  }

  @Override
  public void initialize() {
    super.initialize();
    // Without this registration onHostResume never runs, and the channel would be bound only on
    // the first send.
    getReactApplicationContext().addLifecycleEventListener(this);
  }

  @Override
  public String getName() {
    // JS looks the module up by this exact string.
    return "TYRCTRouteGatewayManager";
  }

  @Override
  public void onHostResume() {
    initMqtt();
  }

  @Override
  public void onHostPause() {

  }

  public String getDeviceID() {
    if (getCurrentActivity() != null) {
      // The id comes from whichever activity is currently in front, so it changes as screens
      // change.
      return DeviceIdExtractor.extractDeviceId(getCurrentActivity());
    } else if (getCurrentActivity() == null){
      // Returns an empty string, not null, which the TextUtils.isEmpty checks in sending and
      // receiving treat alike.
      return "";
    }

    return null;
  }

  @Override
  public void onHostDestroy() {
    // Leaves the event bus and the MQTT listener but keeps the channel reference, so a later
    // resume can register again.
    ThingSdk.getEventBus().unregister(this);
    if (mqttChannel != null) {
      mqttChannel.unRegisterMqttRetainChannelListener(this);
    }
  }
}
