/*
 * Exposes RNCameraView to React Native under the name TYRCTCameraViewManager. The pictureSize,
 * flashMode and type props are passed unchanged to the view. onMountError is exported as a direct
 * event and sent by the onMountError method using the view id.
 */
package com.tuya.smart.rnplugin.tyrctcameraviewmanager;

import android.view.View;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.tuya.smart.rnplugin.tyrctcameraviewmanager.camera.RNCameraView;

import java.util.Map;

public class TYRCTCameraViewManager extends SimpleViewManager<RNCameraView>
        implements ITYRCTCameraViewManagerSpec<RNCameraView> {

    /**
     * Set on each createViewInstance; until then onMountError sends nothing.
     */
    private ReactContext mReactContext;

    public ReactContext getReactContext() {
        return mReactContext;
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // Exports onMountError as a direct event type.
        return MapBuilder.<String, Object>builder()
                .put("onMountError", MapBuilder.of("registrationName", "onMountError"))
                .build();
    }

    @Override
    public String getName() {
        return "TYRCTCameraViewManager";
    }

    /**
     * The View overloads cast to RNCameraView and delegate to the typed overloads; another view
     * type fails the cast.
     */
    @ReactProp(name = "pictureSize")
    public void setPictureSize(View view, String ratio) {
        setPictureSize((RNCameraView) view, ratio);
    }

    @ReactProp(name = "flashMode")
    public void setFlashMode(View view, String flashMode) {
        setFlashMode((RNCameraView) view, flashMode);
    }

    @ReactProp(name = "type")
    public void setType(View view, String cameraType) {
        setType((RNCameraView) view, cameraType);
    }

    @ReactProp(name = "pictureSize")
    public void setPictureSize(RNCameraView view, String ratio) {
        view.setPictureSize(ratio);
    }

    @ReactProp(name = "flashMode")
    public void setFlashMode(RNCameraView view, String flashMode) {
        view.setFlashMode(flashMode);
    }

    @ReactProp(name = "type")
    public void setType(RNCameraView view, String cameraType) {
        view.setType(cameraType);
    }

    @Override
    public RNCameraView createViewInstance(ThemedReactContext themedReactContext) {
        mReactContext = themedReactContext;
        return new RNCameraView(themedReactContext);
    }

    /**
     * Does nothing when no view has been created yet or the view is null. Otherwise the caller's
     * map is delivered unchanged to the JS onMountError handler of that view.
     */
    public void onMountError(View view, WritableMap event) {
        ReactContext context = getReactContext();
        if (context != null && view != null) {
            context.getJSModule(RCTEventEmitter.class).receiveEvent(
                    view.getId(),
                    "onMountError",
                    event
            );
        }
    }
}
