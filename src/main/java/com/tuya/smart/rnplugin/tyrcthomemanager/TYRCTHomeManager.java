/*
 * Forwards family-member events from the SDK event bus to JavaScript as device events. JavaScript
 * calls subscribeHomeManagerData to register this module on the bus, which is how onEvent is
 * reached. onEvent reads the bundle's "action", builds a map of that action's fields and passes it
 * to one of five emitter methods. Each emitter sends an event with its own method name through
 * RCTDeviceEventEmitter. Registration is undone by unsubscribeHomeManagerData, or automatically in
 * onHostDestroy, because the constructor registers the module as a lifecycle listener.
 */
package com.tuya.smart.rnplugin.tyrcthomemanager;

import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.calverex.smart.sdk.ThingSdk;

import unnamed.MemberEvent;

public class TYRCTHomeManager extends ReactContextBaseJavaModule implements ITYRCTHomeManagerSpec, LifecycleEventListener {
    public TYRCTHomeManager(ReactApplicationContext context) {
        super(context);
        // Lifecycle registration is what lets onHostDestroy drop the event-bus subscription when
        // the host goes away.
        context.addLifecycleEventListener(this);
    }

    @Override
    public String getName() {
        return "TYRCTHomeManager";
    }
    @ReactMethod
    public void subscribeHomeManagerData() {
        ThingSdk.getEventBus().register(this);
    }
    @ReactMethod
    public void unsubscribeHomeManagerData() {
        ThingSdk.getEventBus().unregister(this);
    }

    /**
     * A null bundle or an unrecognised action emits nothing. Long ids are sent as strings through
     * "" + value; for example, memberId 1234 becomes "1234", which avoids the precision loss of
     * JavaScript numbers. Missing long keys read as 0, giving "0". Missing string keys joined to
     * "" give the text "null", while nickName is put as-is and can stay null.
     */
    public void onEvent(MemberEvent event) {
        Bundle bundle = event.getBundle();
        if (bundle != null) {
            WritableMap params = Arguments.createMap();
            String action = bundle.getString("action");
            if (TextUtils.equals(action, "addMember")) {
                params.putString("homeId", "" + bundle.getLong("homeId"));
                params.putString("nickName", bundle.getString("nickName"));
                params.putInt("role", bundle.getInt("role"));
                params.putString("memberId", "" + bundle.getLong("memberId"));
                params.putString("headPic", "" + bundle.getString("headPic"));
                params.putString("account", "" + bundle.getString("account"));
                addMemberHandler(params);
            } else if (TextUtils.equals(action, "associateMember")) {
                params.putString("memberId", "" + bundle.getLong("memberId"));
                params.putString("countryCode", "" + bundle.getString("countryCode"));
                params.putString("userAccount", "" + bundle.getString("userAccount"));
                params.putInt("role", bundle.getInt("role"));
                associateMemberHandler(params);
            } else if (TextUtils.equals(action, "removeMember")) {
                // A missing "success" key reads as false, so JavaScript sees a failure.
                params.putBoolean("success", bundle.getBoolean("success"));
                params.putString("memberId", "" + bundle.getLong("memberId"));
                removeMemberHandler(params);
            } else if (TextUtils.equals(action, "resetMemberName")) {
                params.putBoolean("success", bundle.getBoolean("success"));
                params.putString("memberId", "" + bundle.getLong("memberId"));
                resetMemberNameHandler(params);
            } else if (TextUtils.equals(action, "resetMemberRole")) {
                params.putBoolean("success", bundle.getBoolean("success"));
                params.putString("memberId", "" + bundle.getLong("memberId"));
                resetMemberRoleHandler(params);
            }
        }
    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {
        // Unsubscribing here stops the bus from delivering events to a module whose host is
        // destroyed.
        this.unsubscribeHomeManagerData();
    }

    /**
     * Emission is skipped when there is no React context. JavaScript must listen for
     * "addMemberHandler" on the device event emitter. The other four emitters follow the same
     * pattern, each using its own method name as the event name.
     */
    public void addMemberHandler(ReadableMap params) {
        if (this.getReactApplicationContext() != null) {
            this.getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("addMemberHandler", params);
        }
    }

    public void associateMemberHandler(ReadableMap params) {
        if (this.getReactApplicationContext() != null) {
            this.getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("associateMemberHandler", params);
        }
    }

    public void removeMemberHandler(ReadableMap params) {
        if (this.getReactApplicationContext() != null) {
            this.getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("removeMemberHandler", params);
        }
    }

    public void resetMemberNameHandler(ReadableMap params) {
        if (this.getReactApplicationContext() != null) {
            this.getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("resetMemberNameHandler", params);
        }
    }

    public void resetMemberRoleHandler(ReadableMap params) {
        if (this.getReactApplicationContext() != null) {
            this.getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("resetMemberRoleHandler", params);
        }
    }
}
