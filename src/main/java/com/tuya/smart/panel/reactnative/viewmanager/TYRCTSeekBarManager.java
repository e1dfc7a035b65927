/*
 * Exposes a TYRCTSeekBar to React Native as TYRCTSlider. Props set the range, step, value and
 * enabled state on the view. addEventEmitters attaches one listener that sends topChange, with
 * fromUser and the converted value, on each progress change. When a drag ends, the same listener
 * sends topSlidingComplete with the final value, which getExportedCustomDirectEventTypeConstants
 * maps to the JS prop onSlidingComplete.
 */
package com.tuya.smart.panel.reactnative.viewmanager;

import android.widget.SeekBar;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.tuya.smart.panel.reactnative.view.TYRCTSeekBar;

import java.util.Map;

/*******************************************
 ****TYRCTSeekBarManager.java
 ****组件：js名字TYRCTSlider；
 ****功能：进度条
 ******************************************/
public class TYRCTSeekBarManager extends SimpleViewManager<TYRCTSeekBar> {
    private static final String TAG = "TYRCTSlider";

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    protected TYRCTSeekBar createViewInstance(ThemedReactContext reactContext) {
        TYRCTSeekBar seekBar = new TYRCTSeekBar(reactContext);
        return seekBar;
    }

    @ReactProp(name = "progress")
    public void setProgress(final TYRCTSeekBar tyrctSeekBar, final int progress) {
        tyrctSeekBar.setProgress(progress);
    }

    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        return MapBuilder.of("topSlidingComplete", MapBuilder.of("registrationName", "onSlidingComplete"));
    }

    /**
     * The framework calls this for each new view after createViewInstance, so every slider gets
     * its listener.
     */
    @Override
    protected void addEventEmitters(ThemedReactContext reactContext, final TYRCTSeekBar tyrctSeekBar) {
        tyrctSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The view was created with a ThemedReactContext, which is a ReactContext, so the
                // cast holds.
                ReactContext reactContext = (ReactContext) tyrctSeekBar.getContext();
                WritableMap event = Arguments.createMap();
                event.putBoolean("fromUser", fromUser);
                // value is the raw progress converted by toRealProgress, not the progress integer
                // itself.
                event.putDouble("value", tyrctSeekBar.toRealProgress(progress));
                tyrctSeekBar.setProgress(progress);
                reactContext.getJSModule(RCTEventEmitter.class)
                        .receiveEvent(
                                tyrctSeekBar.getId(),
                                "topChange",
                                event);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Reads the view's current progress, because this callback receives no progress
                // argument.
                ReactContext reactContext = (ReactContext) tyrctSeekBar.getContext();
                WritableMap event = Arguments.createMap();
                event.putDouble("value", tyrctSeekBar.toRealProgress(tyrctSeekBar.getProgress()));
                reactContext.getJSModule(RCTEventEmitter.class)
                        .receiveEvent(
                                tyrctSeekBar.getId(),
                                "topSlidingComplete",
                                event);
            }
        });
    }

    /**
     * enabled falls back to true when JS removes the prop.
     */
    @ReactProp(name = "enabled", defaultBoolean = true)
    public void setEnabled(final TYRCTSeekBar tyrctSeekBar, final boolean enabled) {
        tyrctSeekBar.setEnabled(enabled);
    }

    /**
     * These defaults apply when JS removes a prop: value and minimumValue fall back to 0,
     * maximumValue to 1.0, and step to 0.
     */
    @ReactProp(name = "value", defaultDouble = 0)
    public void setValue(final TYRCTSeekBar tyrctSeekBar, final double value) {
        tyrctSeekBar.setValue(value);
    }

    @ReactProp(name = "minimumValue", defaultDouble = 0)
    public void setMinimumValue(final TYRCTSeekBar tyrctSeekBar, final double minimumValue) {
        tyrctSeekBar.setMinValue(minimumValue);
    }

    @ReactProp(name = "maximumValue", defaultDouble = 1.0)
    public void setMaximumValue(final TYRCTSeekBar tyrctSeekBar, final double maximumValue) {
        tyrctSeekBar.setMaxValue(maximumValue);
    }

    @ReactProp(name = "step", defaultDouble = 0)
    public void setStep(final TYRCTSeekBar tyrctSeekBar, final double step) {
        tyrctSeekBar.setStep(step);
    }

}
