/*
 * Bridges the current home id from the relation service to JavaScript. On each host resume the
 * module looks up the service and registers itself as an observer, and it unregisters on host
 * destroy. initialize must run first so that these lifecycle calls arrive at all. getCurrentGid
 * answers a callback query with the id as a string, and onRelationShift pushes a gidChanged device
 * event with the new id. The other observer notifications are ignored.
 */
package com.tuya.smart.rnplugin.tyrctgidmanager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.commonbiz.relation.api.bean.RelationBean;
import com.calverex.smart.commonbiz.relation.api.observer.OnRelationChangeObserver;

import java.util.List;

import com.calverex.smart.api.service.MicroServiceManager;

public class TYRCTGIDManager extends ReactContextBaseJavaModule implements ITYRCTGIDManagerSpec, LifecycleEventListener, OnRelationChangeObserver {
    public static final String NAME = "TYRCTGIDManager";

    public AbsRelationService relationService;

    public TYRCTGIDManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void getCurrentGid(Callback success, Callback failure) {
        // Before the first host resume the service is unknown, so only failure is invoked, with an
        // empty string.
        if (relationService != null) {
            long currentHomeId = relationService.getCurrentHomeId();
            WritableMap map = Arguments.createMap();
            // The long id is sent as text; for example, 123 becomes "123".
            map.putString("gid", String.valueOf(currentHomeId));
            success.invoke(map);
        } else {
            failure.invoke("");
        }
    }

    public void gidChanged(ReadableMap map){
        // Emitted through the device event emitter to every JavaScript listener of gidChanged.
        if (getReactApplicationContext() != null) {
            getReactApplicationContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("gidChanged", map);
        }
    }

    @Override
    public void initialize() {
        ReactApplicationContext applicationContext = getReactApplicationContext();
        // Registering here is what makes onHostResume and onHostDestroy get called.
        applicationContext.addLifecycleEventListener(this);
    }

    @Override
    public void onHostDestroy() {
        if (relationService != null) {
            relationService.unregisterRelationChangeObserver(this);
        }
    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostResume() {
        // Fetched from MicroServiceManager on every resume, and this module is registered as its
        // observer each time.
        relationService = (AbsRelationService) MicroServiceManager.getInstance().findService(AbsRelationService.class.getName());
        relationService.registerRelationChangeObserver(this);
    }

    @Override
    public void onCurrentRelationNameChanged(String s) {

    }

    @Override
    public void onCurrentRelationRemoved(long l, String s, boolean b) {

    }

    @Override
    public void onNotifyAvailableRelationsChanged(List<RelationBean> list, RelationBean relationBean) {

    }

    @Override
    public void onNotifyNoneRelation(boolean b) {

    }

    @Override
    public void onRelationShift(long l, String s) {
        // The new id l is forwarded as gid, in the same string form that getCurrentGid uses.
        WritableMap map = Arguments.createMap();
        map.putString("gid", String.valueOf(l));
        gidChanged(map);
    }



    @Override
    public String getName() {
        return NAME;
    }
}
