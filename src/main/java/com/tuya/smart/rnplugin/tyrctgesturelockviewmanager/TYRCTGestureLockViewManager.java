/*
 * Exposes the gesture lock view to React Native and judges each finished gesture.
 * createViewInstance builds a GesturePasswordView and links its gesture callback to gestureResult.
 * gestureResult checks the drawn string against a minimum length and an expected password, both
 * set from JavaScript props, and tells the view's content to show success or error. It then emits
 * an onGestureEnd event carrying the drawn string. The props and the context live in manager
 * fields, so they are shared by every view this manager creates.
 */
package com.tuya.smart.rnplugin.tyrctgesturelockviewmanager;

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
import com.tuya.smart.rnplugin.tyrctgesturelockviewmanager.view.Drawl;
import com.tuya.smart.rnplugin.tyrctgesturelockviewmanager.view.GesturePasswordView;

import java.util.Map;

public class TYRCTGestureLockViewManager extends SimpleViewManager<GesturePasswordView> implements ITYRCTGestureLockViewManagerSpec<GesturePasswordView> {

    public static final String REACT_CLASS = "TYRCTGestureLockViewManager";
    /**
     * Default 1 means any non-empty gesture passes the length check.
     */
    private int mMinDrawableCount = 1;
    private String mPwd;
    private ReactContext mReactContext;

    @Override
    public String getName() {
        // This is the name the JavaScript side uses to look up this native component.
        return REACT_CLASS;
    }

    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        return MapBuilder.of(
                "onGestureEnd",
                MapBuilder.of("registrationName", "onGestureEnd"));
    }

    public ReactContext getReactContext() {
        return mReactContext;
    }

    public void onGestureEnd(View view, WritableMap event) {
        // Does nothing until createViewInstance has stored a context; the event is addressed to
        // the JavaScript component by the view's React tag.
        if (getReactContext() != null && view != null) {
                getReactContext().getJSModule(RCTEventEmitter.class).receiveEvent(
                        view.getId(),
                        "onGestureEnd",
                        event);
        }
    }

    @ReactProp(name = "minDrawableCount")
    public void setMinDrawableCount(View view, int dotCount) {
        // Casts to GesturePasswordView and forwards to the typed overload below; a view of any
        // other type would throw ClassCastException.
        setMinDrawableCount((GesturePasswordView) view, dotCount);
    }

    @ReactProp(name = "password")
    public void setPassword(View view, String pwd) {
        // Casts and forwards to the typed overload in the same way as setMinDrawableCount.
        setPassword((GesturePasswordView) view, pwd);
    }

    @Override
    public GesturePasswordView createViewInstance(ThemedReactContext reactContext) {
        // Stored for onGestureEnd; each newly created view replaces the previous context.
        mReactContext = reactContext;
        final GesturePasswordView view = new GesturePasswordView(reactContext);
        // The dot count reported by Drawl is ignored here; only the drawn string is judged.
        view.setGestureCallBack(new Drawl.GestureCallBack() {
            @Override
            public void onGestureFinished(String password, int dotCount) {
                gestureResult(password, view);
            }
        });
        return view;
    }

    private void gestureResult(String pwd, GesturePasswordView view) {
        // The length check comes first. For example, with mMinDrawableCount 4, a three-character
        // string such as "123" shows an error even if it equals mPwd.
        if (pwd.length() < mMinDrawableCount) {
            view.getContent().showError();
        } else {
            // With no expected password (null or empty), any gesture of sufficient length counts
            // as success.
            if (TextUtils.isEmpty(mPwd)) {
                view.getContent().showSuccess();
            } else {
                if (pwd.equals(mPwd)) {
                    view.getContent().showSuccess();
                } else {
                    view.getContent().showError();
                }
            }
        }

        // The event is sent after both success and error, so JavaScript gets the raw drawn string
        // either way.
        WritableMap event = Arguments.createMap();
        event.putString("password", pwd);
        onGestureEnd(view, event);
    }

    @ReactProp(name = "minDrawableCount")
    public void setMinDrawableCount(GesturePasswordView view, int dotCount) {
        // Held in a manager field, so the value applies to every view this manager has created.
        mMinDrawableCount = dotCount;
    }

    @ReactProp(name = "password")
    public void setPassword(GesturePasswordView view, String pwd) {
        // Compared verbatim with pwd.equals; a null or empty value turns the comparison off.
        mPwd = pwd;
    }
}
