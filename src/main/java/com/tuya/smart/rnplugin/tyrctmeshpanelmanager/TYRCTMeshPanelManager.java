/*
 * A React Native module that gives a device panel two mesh actions for the device named by the
 * "devId" extra of the current activity. initDeviceInfo resolves that device from the core cache,
 * then its mesh id, then a sig mesh device instance. Each bridge method runs it again while its
 * field is still null, since there may be no activity at construction. jumpToMeshLocalGroup packs
 * the call parameters into a bundle and routes to the local group page. sigMeshMultiDpDataPublish
 * finds a device in the current home whose mesh category matches the given vendor ids, and
 * multicasts data points through the mesh instance.
 */
package com.tuya.smart.rnplugin.tyrctmeshpanelmanager;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.calverex.smart.android.blemesh.api.IThingBlueMeshDevice;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.commonbiz.relation.api.IRelationService;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.calverex.smart.businessinject.BusinessInjectManager;
import unnamed.JsonBridgeUtils;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.MicroContext;

public class TYRCTMeshPanelManager extends ReactContextBaseJavaModule implements
    ITYRCTMeshPanelManagerSpec {
  public static final String NAME = "TYRCTMeshPanelManager";
  /**
   * Stays null until a device with a non-empty mesh id is found.
   */
  private IThingBlueMeshDevice mTuyaBlueMeshDevice;
  private String mDeviceId;
  private DeviceBean devBean;
  private String mMeshId;




  public TYRCTMeshPanelManager(ReactApplicationContext reactContext) {
    super(reactContext);
    initDeviceInfo();
  }
  private String getDeviceID(){
    // Caches the id after the first non-null read, so later activities do not change it.
    if(mDeviceId==null&&getCurrentActivity()!=null){
      mDeviceId=getCurrentActivity().getIntent().getStringExtra("devId");
    }
    return mDeviceId;
  }

  private List<String> getVendorIdList(String vendorIds){
    // Splits a comma list, so "1F02,0503" gives two entries; null or empty input gives an empty
    // list, and the split result is fixed-size.
    List<String> vendorIdList = new ArrayList<>();
    if(!TextUtils.isEmpty(vendorIds)){
      vendorIdList = Arrays.asList(vendorIds.split(","));
    }
    return vendorIdList;
  }

  private void initDeviceInfo() {
    devBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(getDeviceID());
    if (devBean != null) {
      mMeshId = devBean.getMeshId();
    }
    // Turning null into "" lets one emptiness check decide whether a mesh instance is created.
    if (mMeshId == null) {
      mMeshId = "";
    }
    if (!TextUtils.isEmpty(mMeshId)) {
      mTuyaBlueMeshDevice = BusinessInjectManager.getInstance().getDeviceCoreCache().newSigMeshDeviceInstance(mMeshId);
    }
  }

  @Override
  public String getName() {
    return NAME;
  }

  @ReactMethod
  public void jumpToMeshLocalGroup(ReadableMap params, Callback successCallback, Callback errorCallback){
    if(devBean==null){
      initDeviceInfo();
    }
    if(devBean!=null) {
      Bundle bundle = new Bundle();
      bundle.putString("devId", devBean.getDevId());
      bundle.putString("vendorIds", params.getString("vendorIds"));
      bundle.putString("localId", params.getString("localId"));

      // The lists stay empty when their keys are missing, so the target always receives "pccs" and
      // "codes" extras; the casts hold because both lists were built as ArrayList.
      List<String> pccList = new ArrayList<>();
      List<String> codeList = new ArrayList<>();
      if(params.hasKey("categoryCode")) {
        bundle.putString("categoryCode",params.getString("categoryCode"));
      }
      if(params.hasKey("type")) {
        bundle.putString("type",params.getString("type"));
      }
      if(params.hasKey("pccs")) {
        ReadableArray pccs = params.getArray("pccs");
        if (pccs != null && pccs.size()>0) {
          for (int i = 0; i < pccs.size(); i++) {
            pccList.add(pccs.getString(i));
          }
        }
      }
      if(params.hasKey("codes")) {
        ReadableArray codes = params.getArray("codes");
        if(codes!=null && codes.size()>0) {
          for (int i = 0; i < codes.size(); i++) {
            codeList.add(codes.getString(i));
          }
        }
      }
      bundle.putStringArrayList("pccs", (ArrayList<String>) pccList);
      bundle.putStringArrayList("codes", (ArrayList<String>) codeList);
      UrlRouter.start(UrlRouter.buildIntent(getCurrentActivity(), "meshLocalGroup", bundle));
    }else{
      // Reached only when the device still cannot be resolved after a retry.
      errorCallback.invoke(JsonBridgeUtils.error("devicebean is not exist"));
    }
  }
  /**
   * Checks the vendor ids in order and stops at the first match. An id whose second character is
   * "F" matches any pcc with the same product type; any other id must equal pcc exactly. Example:
   * "1F02" has type "21", so it matches pcc "1402" but not "1503".
   */
  private boolean isPccAbled(List<String> vendorIdList, String pcc) {
    boolean isAbled = false;
    for (String vendorId : vendorIdList) {
      String small = getSigMeshSmallProductType(vendorId);
      if (small.equals("F")) {
        String childBig = getSigMeshProductType(vendorId);
        String pccBig = getSigMeshProductType(pcc);
        if (TextUtils.equals(childBig, pccBig)) {
          isAbled = true;
          break;
        }
      } else if (TextUtils.equals(vendorId, pcc)) {
        isAbled = true;
        break;
      }
    }
    return isAbled;
  }
  /**
   * Returns the second character of a four-character id, so "1F02" gives "F"; any other length or
   * an empty id gives "".
   */
  public String getSigMeshSmallProductType(String vendorId) {
    if (!TextUtils.isEmpty(vendorId) && vendorId.length() == 4) {
      return vendorId.substring(1, 2);
    } else {
      return "";
    }
  }
  /**
   * Joins the fourth and first characters, so "1234" gives "41"; ids that are not four characters
   * long give "".
   */
  public static String getSigMeshProductType(String vendorId) {
    if (!TextUtils.isEmpty(vendorId) && vendorId.length() == 4) {
      String vendorIdChange = vendorId.substring(3, 4) + vendorId.substring(0, 1);
      return vendorIdChange;
    } else {
      return "";
    }
  }
  @ReactMethod
  public void sigMeshMultiDpDataPublish(ReadableMap params, Callback successCallback, Callback errorCallback){
    if(mTuyaBlueMeshDevice==null){
      initDeviceInfo();
    }
    List<DeviceBean> deviceBeans  =null;
    if(mTuyaBlueMeshDevice!=null){
      final String localId = params.getString("localId");
      // The dps map is serialised to a JSON string with fastjson, the form the multicast call
      // takes.
      String dps = JSON.toJSONString(JsonBridgeUtils.toMap(params.getMap("dps")));
      // The "pcc" value is a comma-separated list of vendor ids, split below by getVendorIdList.
      final String pcc = params.getString("pcc");

      IRelationService service = (AbsRelationService) MicroContext.getService("com.calverex.smart.commonbiz.relation.api.AbsRelationService");
      if(service!=null) {
        long homeId = service.getCurrentHomeId();
        // A home id of -1 is reported as a missing home, the same error a missing relation service
        // gives.
        if (-1 != homeId) {
          // 获取当前家庭下的设备列表
          deviceBeans = BusinessInjectManager.getInstance().getRelationCache().getDeviceListByGid(homeId);
          boolean hasPcc = false;
          if (deviceBeans != null) {
            List<String> vendorIdList = getVendorIdList(pcc);
            for (DeviceBean deviceBean : deviceBeans) {
              // One device without a product bean ends the whole call with a plain string error,
              // even if a later device would match.
              if(deviceBean.getProductBean()==null){
                errorCallback.invoke("ProductBean is not exist");
                return ;
              }
              String meshCategory =deviceBean.getProductBean().getMeshCategory();
              boolean isPccAbled = isPccAbled(vendorIdList, meshCategory);
              if (isPccAbled) {
                hasPcc = true;

                // Only the first matching device is used: its mesh category and schema map go with
                // the multicast, and the result arrives later through the callbacks.
                mTuyaBlueMeshDevice.multicastDps(localId, deviceBean.getProductBean().getMeshCategory(), dps, deviceBean.getSchemaMap(), new IResultCallback() {
                  @Override
                  public void onError(String code, String error) {
                    errorCallback.invoke(JsonBridgeUtils.error(error));
                  }

                  @Override
                  public void onSuccess() {
                    successCallback.invoke(JsonBridgeUtils.success("TY_SUCCESS"));
                  }
                });
                break;


              }
            }

          }
          // Also reached when the home's device list is null.
          if(!hasPcc){
            errorCallback.invoke(JsonBridgeUtils.error("pcc is not exist"));
          }


        } else {
          errorCallback.invoke(JsonBridgeUtils.error("home is not exist"));
        }

      }else {
        errorCallback.invoke(JsonBridgeUtils.error("home is not exist"));
      }

    }else{
      errorCallback.invoke(JsonBridgeUtils.error("devicebean is not exist"));
    }
  }
}
