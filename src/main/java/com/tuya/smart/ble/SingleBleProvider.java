/*
 * Routes named router actions and events for single-BLE devices to the shared BLEConfigManager and
 * related classes. invokeActionWithResult answers the scan filter, online status and data point
 * queries, and hands anything else to the superclass. The listener overload answers only the RSSI
 * request. invokeAction runs commands that return nothing, and getInstance builds device and
 * upgrader objects per request. A scan hit is answered with a JSON descriptor whose id,
 * configAction and configType a caller can send back as ACTION_CONFIG, which reads that same id
 * parameter.
 */
package com.tuya.smart.ble;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.ble.bean.BLEScanDevBean;
import com.tuya.smart.ble.manager.BLEScanner;
import com.tuya.smart.router.ActionBusiness;
import com.tuya.smart.router.Provider;

import unnamed.ActionResponse;
import unnamed.BLEBindDeviceStore;
import unnamed.BLEConfigManager;
import unnamed.BLEFirmwareUpgrader;
import unnamed.RouterActionParams;
import unnamed.RouterEventParams;
import unnamed.TuyaBleDevice;

public class SingleBleProvider extends Provider {
    /**
     * Also serves as the provider key returned by getKey, and equals the providerName written into
     * scan descriptors.
     */
    private static final String TAG = "SingleBleProvider";
    /**
     * 开始配网 -
     */
    public static final String ACTION_CONFIG = "action_config";
    /**
     * 获取配网设备的在线状态
     */
    private static final String ACTION_QUERY_ONINE_STATUS = "action_query_onine_status";
    /**
     * 处理扫描数据中返回配网设备
     */
    public static final String ACTION_SCAN_FILTER = "action_scan_filter";


    // ACTION_SCAN_FILTER 使用的参数：扫描到的原始数据
    private static final String KEY_SCAN_DATA = "key_scan_data";
    /**
     * Device name and address that scanDataFilter passes to the scanner along with the raw
     * advertisement bytes.
     */
    private static final String KEY_SCAN_DEV_NAME = "key_scan_dev_name";
    private static final String KEY_SCAN_ADDRESS = "key_scan_address";
    private static final String KEY_SCAN_RSSI = "key_scan_rssi";

    /**
     * Handled by getInstance, which returns a new device object for the devId parameter on each
     * call.
     */
    private static final String ACTION_GENERATE_BLE_TUYADEVICE = "action_generate_ble_tuyadevice";
    /**
     * Answered synchronously with the data point string returned by BLEConfigManager.getAllDps for
     * the devId parameter.
     */
    private static final String ACTION_GET_DEVICE_ALL_DPS = "action_get_device_all_dps";
    // 请求 rssi
    private static final String ACTION_REQUEST_RSSI = "action_ble_rssi";

    /**
     * Handled by getInstance, which builds a new BLEFirmwareUpgrader from the request context and
     * devId.
     */
    private static final String ACTION_SINGLE_BLE_FIRMWARE_UPGRADE = "action_single_ble_firmware_upgrade";
    /**
     * 停止搜索设备
     */
    private static final String ACTION_NONE_FOR_SCAN = "action_none_for_scan";

    /**
     * 加入关联设备
     */
    private static final String ACTION_ADD_LINK_DEVICES = "action_add_link_devices";

    /**
     * Keys and value written into scan descriptors by generateScanDevData; the configAction entry
     * carries ACTION_CONFIG.
     */
    public static final String KEY_CONFIG_TYPE = "configType";
    public static final String CONFIG_TYPE_SINGLE = "config_type_single";
    public static final String KEY_CONFIG_ACTION = "configAction";

    /**
     * ble 配网设备相关.
     * 离线
     */
    public static final int LINK_STATUS_OFFLINE = 10;
    /**
     * 配网中
     */
    public static final int LINK_STATUS_LINKING = 11;
    /**
     * 在线
     */
    public static final int LINK_STATUS_ONLINE = 12;

    /**
     * devId is turned into text with String.valueOf, so a missing parameter arrives as the string
     * "null" rather than null. Any action that leaves the response null goes to the superclass.
     * This includes a scan filter that recognised no device.
     */
    @Override
    public ActionResponse invokeActionWithResult(RouterActionParams routerActionParams) {
        ActionResponse actionResponse = null;
        switch (routerActionParams.getActionName()) {

            case ACTION_SCAN_FILTER:
                actionResponse = scanDataFilter(routerActionParams);
                break;
            case ACTION_QUERY_ONINE_STATUS:
                int status = BLEConfigManager.getInstance().getOnlineStatus(String.valueOf(routerActionParams.getParam("devId")));
                actionResponse = ActionResponse.of(status, routerActionParams);
                break;
            case ACTION_GET_DEVICE_ALL_DPS:
                String uuid = String.valueOf(routerActionParams.getParam("devId"));
                String dps = BLEConfigManager.getInstance().getAllDps(uuid);
                actionResponse = ActionResponse.of(dps, routerActionParams);
                break;

        }

        if (actionResponse == null) {
            actionResponse = super.invokeActionWithResult(routerActionParams);
        }


        return actionResponse;
    }

    /**
     * Hands the raw advertisement to BLEScanner.handleScanResult with an RSSI of 0. A null result
     * means the data matched no device and gives a null response. On a hit, the descriptor uses
     * the device uuid string parsed from the advertisement as id and the scanned name as name.
     */
    private ActionResponse scanDataFilter(RouterActionParams routerActionParams) {
        byte[] scanData = (byte[]) routerActionParams.getParam(KEY_SCAN_DATA);
        String devName = (String) routerActionParams.getParam(KEY_SCAN_DEV_NAME);
        String address = (String) routerActionParams.getParam(KEY_SCAN_ADDRESS);
        int rssi = 0;

        BLEScanDevBean scanDevBean = BLEScanner.getInstance().handleScanResult(devName, address, rssi, scanData);
        ActionResponse actionResponse = null;
        if (scanDevBean != null) {
            L.d(TAG, "发现单点设备 :" + scanDevBean.getAddress());
            String scanDevData = generateScanDevData(scanDevBean.getScanDataBean().getDevUuIdString(), devName);
            actionResponse = ActionResponse.of(scanDevData, routerActionParams);
        }
        return actionResponse;
    }

    /**
     * Builds a JSON object with keys id, name, providerName ("SingleBleProvider"), configAction
     * ("action_config") and configType ("config_type_single"). Its id is what invokeAction reads
     * back for ACTION_CONFIG.
     */
    public static String generateScanDevData(String devUUIdString, String deviceName) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", devUUIdString);
        jsonObject.put("name", deviceName);
        jsonObject.put("providerName", "SingleBleProvider");
        jsonObject.put("configAction", ACTION_CONFIG);
        jsonObject.put("configType", CONFIG_TYPE_SINGLE);

        return jsonObject.toJSONString();
    }

    @Override
    public String getKey() {
        return TAG;
    }

    /**
     * Creates a fresh object on every call for the two handled actions and caches nothing. Other
     * actions go to the superclass.
     */
    @Override
    public Object getInstance(RouterActionParams routerActionParams) {
        Object obj;
        switch (routerActionParams.getActionName()) {
            case ACTION_GENERATE_BLE_TUYADEVICE:
                String devId = String.valueOf(routerActionParams.getParam("devId"));
                obj = new TuyaBleDevice(devId);
                break;
            case ACTION_SINGLE_BLE_FIRMWARE_UPGRADE:
                String devId1 = String.valueOf(routerActionParams.getParam("devId"));
                BLEFirmwareUpgrader otaUpgradeManager = new BLEFirmwareUpgrader(routerActionParams.getContext(), devId1);
                obj = otaUpgradeManager;
                break;
            default:
                obj = super.getInstance(routerActionParams);
                break;
        }
        return obj;
    }

    /**
     * Calls the superclass first. Only the main-thread application-create event also starts the
     * bound-device store.
     */
    @Override
    public void invokeEvent(RouterEventParams routerEventParams) {
        super.invokeEvent(routerEventParams);
        switch (routerEventParams.getEventName()) {
            case "event_application_on_create_in_main_thread":
                init();
                break;
        }
    }

    /**
     * The started store is not kept in a field, so this provider holds no reference to it, and
     * every create event starts a new one.
     */
    private void init() {
        BLEBindDeviceStore store = new BLEBindDeviceStore();
        store.start();
    }

    /**
     * Forwards only the RSSI request, passing the listener on to BLEConfigManager.requestRssi. For
     * any other action name, the listener is never called.
     */
    @Override
    public void invokeActionWithResult(RouterActionParams routerActionParams, ActionBusiness.ActionResponseListener actionResponseListener) {
        String actionName = routerActionParams.getActionName();
        if (actionName.equals(ACTION_REQUEST_RSSI)) {
            BLEConfigManager.getInstance().requestRssi(routerActionParams, actionResponseListener);
        }
    }

    /**
     * ACTION_CONFIG starts configuration for the id parameter as produced by generateScanDevData.
     * ACTION_NONE_FOR_SCAN stops scanning, and ACTION_ADD_LINK_DEVICES passes the devicesIdJSON
     * text on. Unknown names are ignored without reaching the superclass.
     */
    @Override
    public void invokeAction(RouterActionParams routerActionParams) {
        switch (routerActionParams.getActionName()) {
            case ACTION_CONFIG:
                // This is a cast rather than String.valueOf, so a non-string id throws
                // ClassCastException and a missing one passes null.
                String devUUId = (String) routerActionParams.getParam("id");
                BLEConfigManager.getInstance().configDevice(devUUId);
                break;
            case ACTION_NONE_FOR_SCAN:
                BLEConfigManager.getInstance().stopScan();
                break;
            case ACTION_ADD_LINK_DEVICES:
                String devicesIdJSON = String.valueOf(routerActionParams.getParam("devicesIdJSON"));
                BLEConfigManager.getInstance().addLinkDevices(devicesIdJSON);
                break;

        }

    }

}
