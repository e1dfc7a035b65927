/*
 * Provides a React Native view manager that shows a NumberPicker. JS sets a "values" prop holding
 * displayedValues, an optional value index and an optional wrapSelectorWheel flag. setValues
 * applies these and installs a listener that reports each new index back as a "topChange" event
 * through onChange, using the context kept from createViewInstance.
 */
package com.tuya.smart.rnplugin.tyrctnumberpicker;

import android.view.View;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.tuya.smart.uispecs.component.NumberPicker;

public class TYRCTNumberPicker extends SimpleViewManager<NumberPicker> implements ITYRCTNumberPickerSpec<NumberPicker> {

    private static final String TAG = "TYRCTNumberPicker";

    private static final String TAG_VALUE = "value";
    private static final String TAG_DISPLAYED_VALUES = "displayedValues";
    private static final String TAG_WRAP_SELECTOR_WHEEL = "wrapSelectorWheel";

    /**
     * Context of the most recently created view, used for every view this manager creates; while
     * it is null, onChange sends nothing.
     */
    private ReactContext mReactContext;

    public ReactContext getReactContext() {
        return mReactContext;
    }


    /**
     * Sends the map to the JS component that has the same view id.
     */
    public void onChange(View view, WritableMap map) {
        if (getReactContext() != null && view != null) {
            getReactContext().getJSModule(RCTEventEmitter.class).receiveEvent(
                    view.getId(),
                    "topChange",
                    map);
        }
    }

    /**
     * Accepts any View for the "values" prop and casts it to NumberPicker before delegating to the
     * overload below.
     */
    @ReactProp(name = "values")
    public void setValues(View view, ReadableMap map) {
        setValues((NumberPicker) view, map);
    }

    @Override
    public NumberPicker createViewInstance(ThemedReactContext reactContext) {
        mReactContext = reactContext;
        NumberPicker numberPicker = new NumberPicker(reactContext);
        return numberPicker;
    }

    @ReactProp(name = "values")
    public void setValues(NumberPicker numberPicker, ReadableMap map) {
        // Nothing changes unless displayedValues is present and non-empty; value and
        // wrapSelectorWheel are ignored without it.
        if (map.hasKey(TAG_DISPLAYED_VALUES)) {
            ReadableArray values = map.getArray(TAG_DISPLAYED_VALUES);
            int length = values != null ? values.size() : 0;
            if (length > 0) {
                String[] displayedValues = new String[length];
                for (int i = 0; i < length; i++) {
                    displayedValues[i] = values.getString(i);
                }
                numberPicker.setDisplayedValues(displayedValues);
                // The highest index is length - 1, so three labels give indexes 0 to 2, and value
                // is an index into displayedValues.
                numberPicker.setMaxValue(length - 1);
                if (map.hasKey(TAG_VALUE)) {
                    numberPicker.setValue(map.getInt(TAG_VALUE));
                }
                if (map.hasKey(TAG_WRAP_SELECTOR_WHEEL)) {
                    numberPicker.setWrapSelectorWheel(map.getBoolean(TAG_WRAP_SELECTOR_WHEEL));
                }
                // The listener is replaced on each update and reports only the new index, as
                // "newIndex".
                numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        WritableMap map = Arguments.createMap();
                        map.putInt("newIndex", newVal);
                        onChange(picker, map);
                    }
                });
            }
        }
    }

    @Override
    public String getName() {
        // TAG is the component name JS uses for this view manager.
        return TAG;
    }

}
