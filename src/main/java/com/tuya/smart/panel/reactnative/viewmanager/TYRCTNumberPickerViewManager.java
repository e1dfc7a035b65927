/*
 * Exposes a NumberPicker to React Native as TYRCTNumberPicker, driven by a single values map prop
 * rather than separate props. setValues reads the labels from displayedValues and sets the maximum
 * from their count. It then applies the selected index and the wrap flag. Finally it attaches a
 * listener that reports each change to JS as a topChange event carrying newIndex.
 */
package com.tuya.smart.panel.reactnative.viewmanager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.tuya.smart.uispecs.component.NumberPicker;

/*******************************************
 ****TYRCTNumberPickerViewManager.java
 ****组件：js名字TYRCTNumberPicker；
 ****功能：NumberPicker
 ******************************************/
public class TYRCTNumberPickerViewManager extends ViewGroupManager<NumberPicker> {
    private static final String TAG = "TYRCTNumberPicker";
    /**
     * Holds the context of the picker created last; the change listener reads it when an event
     * fires.
     */
    private ReactContext mReactContext;

    private static final String TAG_VALUE = "value";
    private static final String TAG_DISPLAYED_VALUES = "displayedValues";

    private static final String TAG_WRAP_SELECTOR_WHEEL = "wrapSelectorWheel";

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    protected NumberPicker createViewInstance(ThemedReactContext reactContext) {
        mReactContext = reactContext;
        NumberPicker numberPicker = new NumberPicker(reactContext);
        return numberPicker;
    }

    @ReactProp(name = "values")
    public void setValues(final NumberPicker picker, final ReadableMap values) {
        // A missing, null or empty displayedValues array leaves the picker untouched: value and
        // wrapSelectorWheel are then ignored and no listener is set.
        if (values.hasKey(TAG_DISPLAYED_VALUES)) {
            ReadableArray stringArray = values.getArray(TAG_DISPLAYED_VALUES);
            int len = stringArray != null ? stringArray.size() : 0;
            if (len > 0) {
                String[] displayedValues = new String[len];
                for (int i = 0; i < len; i++) {
                    displayedValues[i] = stringArray.getString(i);
                }
                // Labels are set before the maximum, and the maximum is the last index: three
                // labels give setMaxValue(2), so value is an index into displayedValues.
                picker.setDisplayedValues(displayedValues);
                picker.setMaxValue(len - 1);
                if (values.hasKey(TAG_VALUE)) {
                    picker.setValue(values.getInt(TAG_VALUE));
                }
                if (values.hasKey(TAG_WRAP_SELECTOR_WHEEL)) {
                    picker.setWrapSelectorWheel(values.getBoolean(TAG_WRAP_SELECTOR_WHEEL));
                }

                // Replaced on every values update; newIndex is the picker's new value, on the same
                // index scale as value.
                picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(final NumberPicker picker, int oldVal, int newVal) {
                        WritableMap event = Arguments.createMap();
                        event.putInt("newIndex", newVal);
                        // Changes made while no catalyst instance is active are not reported.
                        if (mReactContext == null || !mReactContext.hasActiveCatalystInstance()) {
                            return;
                        }
                        mReactContext.getJSModule(RCTEventEmitter.class).receiveEvent(
                                picker.getId(),
                                "topChange",
                                event
                        );
                    }
                });
            }
        }
    }

}
