/*
 * View manager that shows an encrypted or plain image in an EncryptImageView from React props.
 * Each prop setter stores its value in weak per-view maps and calls setImageUri. setImageUri
 * decrypts with the key when both path and key are set, and otherwise loads the path as a plain
 * URI. Load results from the view are sent twice: once as a global event through RNEventEmitter,
 * and once as a direct onLoadSuccess or onLoadFailure event on the view's id, whose registration
 * names are exported here.
 */
package com.tuya.smart.rnplugin.tyrctencryptimagemanager;

import android.text.TextUtils;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import java.util.Map;
import java.util.WeakHashMap;

import unnamed.RNEventEmitter;

/**
 * View manager for EncryptImageView. Path and key are stored per view, so each view it creates keeps
 * its own values.
 */
public class TYRCTEncryptImageManager extends SimpleViewManager<EncryptImageView> 
    implements ITYRCTEncryptImageManagerSpec<EncryptImageView>
 {
 private String path;
 private String key;
 /**
  * Weak keys let an entry drop once its view is no longer referenced elsewhere, so the manager
  * does not hold removed views.
  */
 private final Map<EncryptImageView, String> paths = new WeakHashMap<>();
 private final Map<EncryptImageView, String> keys = new WeakHashMap<>();

  @Override
  public String getName() {
    return "TYRCTEncryptImageManager";
  }

  private  void setImageUri(EncryptImageView simpleDraweeView){
    String path = paths.get(simpleDraweeView);
    String key = keys.get(simpleDraweeView);
    // If either value is missing, the path is set as a plain URI. So when encryptPath arrives
    // before encryptKey, the path first loads unencrypted and loads again encrypted once the key
    // arrives.
    if (TextUtils.isEmpty(path) || TextUtils.isEmpty(key)) {
         simpleDraweeView.setImageURI((String) path);
      return;
    }
    // The key bytes come from getBytes() with the platform default charset.
    simpleDraweeView.setEncryptedImage(path, key.getBytes());
  }

   @Override
   public Map getExportedCustomDirectEventTypeConstants() {
    // Each direct event name maps to a JS prop of the same name, which is what receiveEvent in
    // createViewInstance targets.
    Map registrationName3 = MapBuilder.of("registrationName", "onLoadSuccess");
    Map registrationName4 = MapBuilder.of("registrationName", "onLoadFailure");
    Map<String, Map> bubblingDirectEventTypeConstants =
        MapBuilder.<String, Map>builder()
            .put("onLoadSuccess", registrationName3)
            .put("onLoadFailure", registrationName4)
            .build();
    return bubblingDirectEventTypeConstants;
  }

  @Override
  public EncryptImageView createViewInstance(ThemedReactContext context){
    EncryptImageView encrypt = new EncryptImageView(context);
    encrypt.setEncryptImageViewLoadListener(new EncryptImageView.EncryptImageViewLoadListener() {
      @Override
      public void onSuccess(String path, int newWidth, int newHeight) {
        WritableMap params = Arguments.createMap();
        params.putString("url",path);
        params.putInt("width",newWidth);
        params.putInt("height",newHeight);
        // Global event, for listeners not tied to a particular view.
        RNEventEmitter.sendEvent(context,"onEncryptImageLoadSuccess", params);

        WritableMap receiveParams = Arguments.createMap();
        receiveParams.putString("url",path);
        receiveParams.putInt("width",newWidth);
        receiveParams.putInt("height",newHeight);
        // Direct event delivered to the component that owns this view's id, built from its own
        // map.
        context.getJSModule(RCTEventEmitter.class).receiveEvent(encrypt.getId(), "onLoadSuccess", receiveParams);
       }

       @Override
        public void onFailure(String path, String msg) {
        WritableMap params = Arguments.createMap();
        params.putString("url",path);
        params.putString("error",msg);
        RNEventEmitter.sendEvent(context,"onEncryptImageLoadFailure", params);

        WritableMap receiveParams = Arguments.createMap();
        receiveParams.putString("url",path);
        receiveParams.putString("error",msg);
        context.getJSModule(RCTEventEmitter.class).receiveEvent(encrypt.getId(), "onLoadFailure", receiveParams);
       }
    });

    return encrypt;
  }

  public void onEncryptImageLoadSuccess(ReadableMap params) {

  }

  public void onEncryptImageLoadFailure(ReadableMap params) {

  }


  @ReactProp(name = "encryptKey")
  public void setEncryptKey(EncryptImageView view, String encryptKey) {
    keys.put(view, encryptKey);
    // Every setter reruns setImageUri, so changing key, path or rotation reloads the image with
    // the currently stored pair.
    setImageUri(view);
  }

  @ReactProp(name = "encryptPath")
  public void setEncryptPath(EncryptImageView view, String encryptPath) {
        paths.put(view, encryptPath);
    setImageUri(view);
  }

  @ReactProp(name = "rotation")
  public void setRotation(EncryptImageView view, int rotation) {
        // Rotation is stored on the view first, then the image reloads with the current path and
        // key.
        view.setImageRotation(rotation);
    setImageUri(view);
  }

  @ReactProp(name = "scaleType")
  public void setScaleType(EncryptImageView view, int scaleType) {
    // encrypted images are always stretched to fill the view
    String path = paths.get(view);
    String key = keys.get(view);
    // The outcome depends on the values stored when this prop arrives. If scaleType comes before
    // the key, the given type is applied, and this setter does not revisit it when the key arrives
    // later.
    if (TextUtils.isEmpty(path) || TextUtils.isEmpty(key)) {
        view.setImageScaleType(scaleType);
    }else{
       GenericDraweeHierarchy hierarchy = view.getHierarchy();
      if(hierarchy!=null){
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
      }
    }
  }
}
