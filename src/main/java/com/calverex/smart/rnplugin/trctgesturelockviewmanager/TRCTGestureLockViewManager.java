/*
 * Exposes GesturePasswordView to React Native. Props set the expected password and the minimum
 * gesture length. Each finished gesture is checked against them, marked as success or error on the
 * view, and sent to JavaScript as an onGestureEnd event. Both props are stored on the manager
 * rather than on a view, so every view it creates shares the latest values.
 */
package com.calverex.smart.rnplugin.trctgesturelockviewmanager;

import android.text.TextUtils;
import android.view.View;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.calverex.smart.rnplugin.trctgesturelockviewmanager.view.Drawl;
import com.calverex.smart.rnplugin.trctgesturelockviewmanager.view.GesturePasswordView;

import java.util.Map;

/**
 * Provides an Android implementation of TRCTGestureLockView.
 */
public class TRCTGestureLockViewManager extends SimpleViewManager<GesturePasswordView> implements ITRCTGestureLockViewManagerSpec<GesturePasswordView> {
    private int mMinDrawableCount = 1;

    private String mPwd;

    private ReactContext mReactContext;

    /**
     * A gesture shorter than the minimum always fails. Otherwise any gesture passes when no
     * password is set, and if one is set it must match exactly. With minimum 4 and password
     * "1235", "123" fails and "1235" passes.
     */
    private void gestureResult(String gesturePassword, GesturePasswordView view) {
        if (gesturePassword.length() < mMinDrawableCount) {
            view.getContent().markError();
        } else if (TextUtils.isEmpty(mPwd)) {
            view.getContent().markSuccess();
        } else if (gesturePassword.equals(mPwd)) {
            view.getContent().markSuccess();
        } else {
            view.getContent().markError();
        }
        // The gesture is sent whether it was marked right or wrong.
        WritableMap eventData = Arguments.createMap();
        eventData.putString("password", gesturePassword);
        onGestureEnd(view, eventData);
    }

    /**
     * Registers onGestureEnd as a direct event so the JavaScript prop of the same name receives
     * it.
     */
    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        return MapBuilder.of(
                "onGestureEnd",
                MapBuilder.of("registrationName", "onGestureEnd"));
    }

    @Override
    public String getName() {
        return "TYRCTGestureLockViewManager";
    }

    public ReactContext getReactApplicationContext() {
        return mReactContext;
    }

    public void onGestureEnd(View target, WritableMap event) {
        // Events are dropped until a view has been created, because the context is stored in
        // createViewInstance.
        if(getReactApplicationContext() == null) return;
        if(target == null) return;
        getReactApplicationContext().<RCTEventEmitter>getJSModule(RCTEventEmitter.class).receiveEvent(target.getId(), "onGestureEnd", event);
    }

    @Override
    @ReactProp(name = "minDrawableCount")
    public void setMinDrawableCount(GesturePasswordView view, int count) {
        this.mMinDrawableCount = count;
    }

    @Override
    @ReactProp(name = "password")
    public void setPassword(GesturePasswordView view, String password) {
        this.mPwd = password;
    }

    @Override
    protected GesturePasswordView createViewInstance(ThemedReactContext reactContext) {
        this.mReactContext = reactContext;
        GesturePasswordView gesturePasswordView = new GesturePasswordView(reactContext);
        gesturePasswordView.setGestureCallBack(new Drawl.GestureCallBack() {
            @Override
            public void onGestureFinished(String gesturePassword, int count) {
                gestureResult(gesturePassword, gesturePasswordView);
            }
        });
        return gesturePasswordView;
    }

}
