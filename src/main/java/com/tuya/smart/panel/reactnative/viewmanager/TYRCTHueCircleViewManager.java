/*
 * Exposes the color wheel picker to JavaScript as "TYRCTHueCircleView". Setting the "hue" prop, a
 * 0..1 fraction, shows the wheel, positions it and registers a listener. Each selection is sent
 * back to JS as a "topChange" event carrying R, G, B and a 0..1 hue.
 */
package com.tuya.smart.panel.reactnative.viewmanager;

import android.graphics.Color;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.tuya.smart.widget.colorpicker.ColorPicker;

public class TYRCTHueCircleViewManager extends SimpleViewManager<ColorPicker> {
    private final static String TAG = "TYRCTHueCircleView";

    /**
     * Holds the context from the most recently created view and is shared by every picker this
     * manager serves.
     */
    private ReactContext mReactContext;

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    protected ColorPicker createViewInstance(ThemedReactContext reactContext) {
        mReactContext = reactContext;
        return new ColorPicker(reactContext);
    }

    /**
     * Removing the prop passes NaN, which stays NaN after the * 360 scaling. Each hue update
     * replaces the listener.
     */
    @ReactProp(name = "hue", defaultFloat = Float.NaN)
    public void setHue(final ColorPicker picker, float hue) {
        picker.showColorWheel();
        picker.setHue(hue * 360);
        picker.setCenterCircleColor(Color.TRANSPARENT);

        picker.setOnColorSelectedListener(new ColorPicker.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                WritableMap event = getMap(color);
                // Events are sent only while the JS bridge instance is active, so selections
                // without an active instance are dropped.
                if (mReactContext != null && mReactContext.hasActiveCatalystInstance()) {
                    mReactContext.getJSModule(RCTEventEmitter.class).receiveEvent(
                            picker.getId(),
                            "topChange",
                            event
                    );
                }
            }
        });
    }

    private WritableMap getMap(int color) {
        float[] f = new float[3];
        Color.colorToHSV(color, f);
        // 180 degrees is reported as 0.5.
        float hue = f[0] / 360;
        WritableMap params = Arguments.createMap();
        params.putInt("R", Color.red(color));
        params.putInt("G", Color.green(color));
        params.putInt("B", Color.blue(color));
        params.putDouble("hue", hue);
        return params;
    }
}
