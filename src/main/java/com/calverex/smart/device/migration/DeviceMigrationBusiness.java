/*
 * Parses gateway migration updates from retained MQTT messages and passes each one to the
 * registered listeners; it also sends four session-bound gateway transfer requests. Updates only
 * arrive after registerMqttRetainListener has been called, and onDestroy detaches the same
 * listener instance. If the device plugin service was not found, the class neither registers nor
 * unregisters. Messages reach listeners only when the protocol is 68 and the payload holds a
 * nested "data" object with a non-null "transferStatus"; everything else is dropped silently.
 */
package com.calverex.smart.device.migration;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.mqtt.IThingMqttRetainChannelListener;
import com.calverex.smart.android.mqtt.MqttMessageBean;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.device.migration.bean.MigrationInfo;
import com.calverex.smart.interior.api.IThingDevicePlugin;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;

public class DeviceMigrationBusiness extends Business {

    /**
     * Looked up once in the constructor and may be null, so both the register and unregister paths
     * check it before use.
     */
    IThingDevicePlugin devicePlugin;
    /**
     * Held per instance, so only this instance's retain listener notifies them; callers must
     * remove what they add or they stay referenced.
     */
    private final HashSet<IMigratedStateListener> listeners;

    {
        listeners=new HashSet<>();
    }

    public DeviceMigrationBusiness(){
        devicePlugin = PluginManager.service(IThingDevicePlugin.class);
    }

    /**
     * The listener set is iterated directly, so a listener must not add or remove listeners from
     * inside onMigratedStateChange. Otherwise the HashSet iterator throws.
     */
    private void dispatchMigrationMessage(MqttMessageBean bean){
        JSONObject data = bean.getData();
        int protocol = bean.getProtocol();
        if (protocol == 68 && data!=null){
            if (data.get("data") == null) return;
            // The nested value must be a JSONObject. Any other type fails this cast with a
            // ClassCastException rather than being skipped.
            JSONObject jsonObjectData = (JSONObject) data.get("data");
            if(jsonObjectData==null) return ;
            if (jsonObjectData.get("transferStatus")!=null){
                String transferStatus = (String) jsonObjectData.get("transferStatus");
                // A MigrationInfo is built even before the field checks, so each listener gets one
                // object per message. All fields are copied straight from the nested object, and
                // absent keys become null.
                MigrationInfo info=new MigrationInfo();
                if(transferStatus!=null){
                    info.status = transferStatus;
                    info.setSourceGwId((String) jsonObjectData.get("sourceGwId"));
                    info.setTargetGwId((String) jsonObjectData.get("targetGwId"));
                    info.setTargetGwName((String) jsonObjectData.get("targetGwName"));
                    info.setCurrentTimeMillis((Long) jsonObjectData.get("currentTimeMillis"));
                    info.setFailedCode((String) jsonObjectData.get("failedCode"));
                }
                // HashSet iteration order is unspecified, so listeners must not depend on being
                // notified in the order they were added.
                for (IMigratedStateListener listener : listeners) {
                    listener.onMigratedStateChange(info);
                }
            }
        }
    }

    /**
     * Kept as one field so the same reference is passed to register and unregister. A new lambda
     * created at each call would not match and could not be removed.
     */
    private final IThingMqttRetainChannelListener mqttRetainListener = bean ->
            dispatchMigrationMessage(  bean );

    /**
     * Because this is a set, adding the same listener twice keeps one entry and it is notified
     * once per message.
     */
    public void addMigratedStateListener(IMigratedStateListener listener){
        listeners.add(listener);
    }

    public void removeMigratedStateListener(IMigratedStateListener listener){
        listeners.remove(listener);
    }



    /**
     * 迁移目标备份网关
     * @param sourceGwId 源网关
     * @param snOrGwId  备份网关 sn
     * @param gid 当前家庭id
     * @param resultListener 请求结果
     */
    public void transferGateway(String sourceGwId,String snOrGwId,long gid, ResultListener<Map<String, Object>> resultListener){
        // The request needs a logged-in session and is scoped to the home id gid. The response is
        // delivered to resultListener as a map of loosely typed values.
        ThingApiParams apiParams=new ApiParams("thing.m.transfer.gw" ,"1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("sourcesGwId",sourceGwId);
        apiParams.putPostData("snOrGwId",snOrGwId);
        apiParams.setGid(gid);
        asyncHashMap(apiParams,Object.class,resultListener);
    }


    public void getGatewayStatus(String gwId,ResultListener<Map<String, Object>> resultListener){
        // Queries the transfer state of one gateway by id, with a session required and no home
        // scope, returning the raw response as a map.
        ThingApiParams apiParams=new ApiParams("thing.m.transfer.gw.status" ,"1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("gwId",gwId);
        asyncHashMap(apiParams,Object.class,resultListener);
    }



    public void getEnabledGatewayList(String sourceGwId,long gid, ResultListener<ArrayList<String>> resultListener){
        // Asks which gateways can receive a transfer from sourceGwId within home gid. Each element
        // of the result list is parsed as a String.
        ThingApiParams apiParams=new ApiParams("thing.m.transfer.gw.enable.list","1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("gwId",sourceGwId);
        apiParams.setGid(gid);
        asyncArrayList(apiParams,String.class,resultListener);
    }

    public void enableGateway(String sn, ResultListener<Boolean> resultListener){
        // The sn argument is sent under the "gwId" key, and the server reply is reduced to a
        // Boolean.
        ThingApiParams apiParams=new ApiParams("thing.m.transfer.gw.enable","1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("gwId",sn);
        asyncRequestBoolean(apiParams,resultListener);
    }



    public void registerMqttRetainListener(){
        if (devicePlugin != null) {
            // Registers the stored listener field, so a later onDestroy can remove exactly this
            // registration.
            devicePlugin.getMqttChannelInstance().registerMqttRetainChannelListener(mqttRetainListener);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (devicePlugin!=null){
            // Must receive the same mqttRetainListener instance that was registered; otherwise the
            // channel would keep calling into this released object.
            devicePlugin.getMqttChannelInstance().unRegisterMqttRetainChannelListener(mqttRetainListener);
        }
    }
}
