/*
 * Exposes a LoopView wheel to React Native as TYRCTPicker. The items prop fills the wheel and
 * installs a listener that sends each selected index to JS as a topChange event with newIndex. The
 * other props pass straight through to LoopView for looping, selection, text size, colors and
 * horizontal scale.
 */
package com.tuya.smart.panel.reactnative.viewmanager;

import android.support.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.util.ArrayList;

/*******************************************
 ****TYRCTPickerViewManager.java
 ****组件：js名字TYRCTPicker；
 ****功能：Picker
 ******************************************/
public class TYRCTPickerViewManager extends SimpleViewManager<LoopView> {
    private static final String TAG = "TYRCTPicker";
    /**
     * Set by createViewInstance and shared by every picker from this manager, so it holds the
     * context of the last one created.
     */
    private ReactContext mReactContext;

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    protected LoopView createViewInstance(ThemedReactContext reactContext) {
        mReactContext = reactContext;
        LoopView loopView = new LoopView(reactContext);
        return loopView;
    }

    @ReactProp(name = "items")
    public void setItems(final LoopView picker, @Nullable final ReadableArray items) {
        // A null items array becomes an empty list, so removing the prop clears the wheel instead
        // of keeping the old entries.
        int len = items != null ? items.size() : 0;
        ArrayList<String> itemsList = new ArrayList<>();
        if (len > 0) {
            for (int i = 0; i < len; i++) {
                itemsList.add(items.getString(i));
            }
        }
        picker.setItems(itemsList);

        // Set again on every items update, replacing the previous listener.
        picker.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                WritableMap event = Arguments.createMap();
                event.putInt("newIndex", index);
                // Selections made while no catalyst instance is active are not reported.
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

    @ReactProp(defaultBoolean = false, name = "loop")
    public void setLoop(final LoopView picker, boolean loop) {
        // Only false calls setNotLoop; true leaves LoopView's current setting as it is. With
        // defaultBoolean false, removing the prop from JS also takes this branch.
        if (loop == false) {
            picker.setNotLoop();
        }
    }

    @ReactProp(name = "selectedIndex")
    public void setSelectedIndex(final LoopView picker, final int selectedIndex) {
        // selectedIndex goes to setCurrentPosition and initSelectedIndex to setInitPosition;
        // neither setter here checks the index against the item count.
        picker.setCurrentPosition(selectedIndex);
    }

    @ReactProp(name = "initSelectedIndex")
    public void setInitSelectedIndex(final LoopView picker, final int initSelectedIndex) {
        picker.setInitPosition(initSelectedIndex);
    }

    @ReactProp(name = "textSize")
    public void setTextSize(final LoopView picker, final float textSize) {
        picker.setTextSize(textSize);
    }

    @ReactProp(name = "centerTextColor")
    public void setCenterTextColor(final LoopView picker, final int centerTextColor) {
        picker.setCenterTextColor(centerTextColor);
    }

    @ReactProp(name = "outerTextColor")
    public void setOuterTextColor(final LoopView picker, final int outerTextColor) {
        picker.setOuterTextColor(outerTextColor);
    }

    @ReactProp(name = "dividerColor")
    public void setDividerColor(final LoopView picker, final int dividerColor) {
        picker.setDividerColor(dividerColor);
    }

    @ReactProp(name = "scaleCenter")
    public void setScaleCenter(final LoopView picker, final float scaleCenter) {
        // Applies setScaleX to the whole view, so only the width scales: 1.2 draws it 20% wider
        // about its pivot.
        picker.setScaleX(scaleCenter);
    }

}
