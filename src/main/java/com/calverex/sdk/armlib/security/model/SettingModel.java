/*
 * Turns SettingBusiness's listener-based requests for security settings into
 * IThingSecurityResultCallback calls: devices assigned to each arming mode, armed and alarm delay
 * times, emergency contacts, and camera–sensor links. Each public method hands its arguments to
 * one method of the shared mBusiness. Arming modes are sent as the string form of
 * modeType.getValue(). In the listener it passes on the response's error code and message on
 * failure, or the result on success. A few methods do more: saveDeviceListWithMode validates
 * locally before any request, the delay getters pick one field and treat a missing bean as
 * failure, and the camera and sensor methods convert cloud beans into SDK beans. Callbacks may be
 * null, in which case results are dropped.
 */
package com.calverex.sdk.armlib.security.model;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.sdk.armlib.security.business.SettingBusiness;
import com.calverex.sdk.security.bean.emergency.EmergencyContactBean;
import com.calverex.sdk.security.bean.sensor.CameraInfoBean;
import com.calverex.sdk.security.bean.sensor.SensorBean;
import com.calverex.sdk.security.bean.setting.CameraCloudBean;
import com.calverex.sdk.security.bean.setting.CameraStatusBean;
import com.calverex.sdk.security.bean.setting.DelayTimeBean;
import com.calverex.sdk.security.bean.setting.DeviceRuleBean;
import com.calverex.sdk.security.bean.setting.ModeSettingDeviceBean;
import com.calverex.sdk.security.bean.setting.SensorCloudBean;
import com.calverex.sdk.security.callback.IThingSecurityResultCallback;
import com.calverex.sdk.security.enums.CameraBindType;
import com.calverex.sdk.security.enums.ModeType;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SettingModel extends BaseModel {
    /**
     * One business object per model instance carries every request below, and onDestroy passes the
     * destroy call on to it, so its lifetime is tied to this model.
     */
    private final SettingBusiness mBusiness = new SettingBusiness();

    public SettingModel(Context context) {
        // The context goes only to BaseModel; this class keeps no reference of its own.
        super(context);
    }


    ///////////////////////////////////////////////////////////////////////////
    // 添加摄像头/报警探测器到Mode
    ///////////////////////////////////////////////////////////////////////////

    public void getDeviceListWithMode(Long homeId, ModeType modeType, final IThingSecurityResultCallback<ModeSettingDeviceBean> callback) {
        // modeType is dereferenced before the request, so it must be non-null; results reach the
        // caller only through the listener below, never as a return value.
        mBusiness.getDeviceListWithMode(homeId, modeType.getValue() + "", new Business.ResultListener<ModeSettingDeviceBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ModeSettingDeviceBean modeSettingDeviceBean, String s) {
                if (callback != null) {
                    // On failure only the response's error code and message are passed on; the
                    // bean and the extra string the listener receives are ignored, a pattern every
                    // method here repeats.
                    callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ModeSettingDeviceBean modeSettingDeviceBean, String s) {
                if (callback != null) {
                    // Unlike the delay getters, a null bean on success is forwarded as is, so
                    // callers must handle a null ModeSettingDeviceBean.
                    callback.onSuccess(modeSettingDeviceBean);
                }
            }
        });
    }

    public void saveDeviceListWithMode(Long homeId, ModeType modeType, List<DeviceRuleBean> deviceRuleList, IThingSecurityResultCallback<Boolean> callback) {
        // Checks run in a fixed order, and each one answers the callback and returns before any
        // request is made: a null list gives 900006, an empty list gives 900007, and a rule
        // failing the loop below gives 900007 again with a different message.
        if (deviceRuleList == null) {
            if (callback != null) {
                callback.onFailure("900006", "Invalid argument");
            }
            return;
        }
        if (deviceRuleList.isEmpty()) {
            if (callback != null) {
                callback.onFailure("900007", "Select at least one gateway");
            }
            return;
        }
        // invalid gatewayId
        for (DeviceRuleBean deviceRule : deviceRuleList) {
            // TextUtils.isEmpty treats null and "" alike. A rule is rejected only when its gateway
            // id is empty and it still lists devices. Example: [{gatewayId "", deviceIds ["d1"]}]
            // fails here, while [{gatewayId "", deviceIds []}] or a null device list passes and is
            // sent.
            if (TextUtils.isEmpty(deviceRule.getGatewayId()) && deviceRule.getDeviceIds() != null && !deviceRule.getDeviceIds().isEmpty()) {
                if (callback != null) {
                    callback.onFailure("900007", "Invalid argument");
                }
                return;
            }
        }

        // request
        mBusiness.saveDeviceListWithMode(homeId, modeType.getValue() + "", deviceRuleList, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    // The server's Boolean is forwarded as received, so a false or null value
                    // still arrives through onSuccess rather than onFailure.
                    callback.onSuccess(aBoolean);
                }
            }
        });
    }

    ///////////////////////////////////////////////////////////////////////////
    // 倒计时
    ///////////////////////////////////////////////////////////////////////////
    public void getArmedDelayTimeByMode(Long homeId, ModeType modeType, final IThingSecurityResultCallback<Integer> callback) {
        // One request returns both delay values for the mode; this method delivers only the
        // enable-delay field and discards the alarm delay in the same bean.
        mBusiness.getDelayTimeWithMode(homeId, modeType.getValue() + "", new Business.ResultListener<DelayTimeBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, DelayTimeBean delayTimeBean, String s) {
                if (callback != null) {
                    callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, DelayTimeBean delayTimeBean, String s) {
                // If the server reports success but returns no bean, the caller is answered
                // through onFailure with the response's error code and message.
                if (callback != null && delayTimeBean != null) {
                    callback.onSuccess(delayTimeBean.getEnableDelayTime());
                } else if (callback != null) {
                    callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }
        });
    }

    /**
     * Makes the same request as getArmedDelayTimeByMode but returns the alarm delay field. It
     * handles a null bean the same way.
     */
    public void getAlarmDelayTimeByMode(Long homeId, ModeType modeType, final IThingSecurityResultCallback<Integer> callback) {
        mBusiness.getDelayTimeWithMode(homeId, modeType.getValue() + "", new Business.ResultListener<DelayTimeBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, DelayTimeBean delayTimeBean, String s) {
                if (callback != null) {
                    callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, DelayTimeBean delayTimeBean, String s) {
                if (callback != null && delayTimeBean != null) {
                    callback.onSuccess(delayTimeBean.getAlarmDelayTime());
                } else if (callback != null) {
                    callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }
        });
    }

    public void updateArmedDelayTime(Long homeId, ModeType modeType, int delayTime, final IThingSecurityResultCallback<Boolean> callback) {
        // delayTime is passed through without any range check in this class; the returned Boolean
        // is forwarded unchanged.
        mBusiness.updateArmedDelayTime(homeId, modeType.getValue() + "", delayTime, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    callback.onSuccess(aBoolean);
                }
            }
        });
    }

    public void updateAlarmDelayTime(Long homeId, ModeType modeType, int delayTime, final IThingSecurityResultCallback<Boolean> callback) {
        // Mirrors updateArmedDelayTime but calls the alarm-delay update; delayTime is equally
        // unchecked here.
        mBusiness.updateAlarmDelayTime(homeId, modeType.getValue() + "", delayTime, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    callback.onSuccess(aBoolean);
                }
            }
        });
    }

    ///////////////////////////////////////////////////////////////////////////
    // emergency contact
    ///////////////////////////////////////////////////////////////////////////
    public void getEmergencyContacts(Long homeId, final IThingSecurityResultCallback<ArrayList<EmergencyContactBean>> callback) {
        // The list is forwarded as returned, possibly null, with no conversion, unlike the
        // bindable camera and sensor lists below, which are always rebuilt.
        mBusiness.getEmergencyContacts(homeId, new Business.ResultListener<ArrayList<EmergencyContactBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<EmergencyContactBean> emergencyContactBeans, String s) {
                if (callback != null) {
                    callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<EmergencyContactBean> emergencyContactBeans, String s) {
                if (callback != null) {
                    callback.onSuccess(emergencyContactBeans);
                }
            }
        });
    }

    public void addEmergencyContact(long homeId, String phone, String email,
                                    String firstName, String lastName, String areaCode,
                                    final IThingSecurityResultCallback<Boolean> callback) {
        // Contact fields go over one by one together with the constant 10, which this class does
        // not use anywhere else.
        mBusiness.addEmergencyContact(homeId, phone, email, firstName, lastName, areaCode, 10, new Business.ResultListener<EmergencyContactBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, EmergencyContactBean emergencyContactBean, String s) {
                if (callback != null) {
                    callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, EmergencyContactBean emergencyContactBean, String s) {
                if (callback != null) {
                    // The contact bean returned by the server is discarded, so callers get only
                    // true and must call getEmergencyContacts to obtain the new contact's id.
                    callback.onSuccess(true);
                }
            }
        });
    }

    public void updateEmergencyContact(Long homeId, final EmergencyContactBean bean, final IThingSecurityResultCallback<Boolean> callback) {
        // The bean is read field by field before the request, so it must be non-null; its contact
        // id is sent alongside the edited phone, email, names and area code.
        mBusiness.updateEmergencyContact(homeId, bean.getContactId(), bean.getPhone(), bean.getEmail(), bean.getFirstName(), bean.getLastName(), bean.getAreaCode(), new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    callback.onSuccess(aBoolean);
                }
            }
        });
    }

    public void sortEmergencyContacts(Long homeId, List<EmergencyContactBean> emergencyContactBeans, final IThingSecurityResultCallback<Boolean> callback) {
        // The list goes to the business layer exactly as given; this method neither reorders nor
        // validates it.
        mBusiness.sortEmergencyContacts(homeId, emergencyContactBeans, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    callback.onSuccess(aBoolean);
                }
            }
        });
    }

    public void deleteEmergencyContacts(Long homeId, List<Integer> contactIds, final IThingSecurityResultCallback<Boolean> callback) {
        // Ids are passed through unchecked; a null or empty list is not rejected here, unlike the
        // device rule list in saveDeviceListWithMode.
        mBusiness.deleteEmergencyContacts(homeId, contactIds, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    callback.onSuccess(aBoolean);
                }
            }
        });
    }

    ///////////////////////////////////////////////////////////////////////////
    // link camera and sensor
    ///////////////////////////////////////////////////////////////////////////
    // 获取可以绑定到sensorId的摄像头
    public void getBindableCameras(Long homeId, String sensorId, final IThingSecurityResultCallback<ArrayList<CameraInfoBean>> callback) {
        mBusiness.getBindableCameras(homeId, sensorId, new Business.ResultListener<ArrayList<CameraCloudBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<CameraCloudBean> cameraCloudBeans, String s) {
                if (callback != null) {
                    callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<CameraCloudBean> cameraCloudBeans, String s) {
                if (callback != null) {
                    // A fresh list is built on every success, so callers receive an empty list,
                    // not null, when the server returns no cameras. Conversion only runs when a
                    // callback is present.
                    ArrayList<CameraInfoBean> cameraInfoBeanList = new ArrayList<>();
                    if (cameraCloudBeans != null) {
                        for (CameraCloudBean cameraCloudBean : cameraCloudBeans) {
                            // Only the device id, cloud binding flag, sensor binding flag and type
                            // are copied; any other CameraCloudBean data is not carried over.
                            CameraInfoBean cameraInfoBean = new CameraInfoBean();
                            cameraInfoBean.setDeviceId(cameraCloudBean.getDeviceId());
                            cameraInfoBean.setIsBindCloud(cameraCloudBean.isBindCloud());
                            cameraInfoBean.setIsBindSensor(cameraCloudBean.isBindSensor());
                            // type 1 is an image camera, anything else video
                            cameraInfoBean.setType(cameraCloudBean.getType() == 1 ? CameraBindType.IMAGE : CameraBindType.VIDEO);
                            cameraInfoBeanList.add(cameraInfoBean);
                        }
                    }
                    callback.onSuccess(cameraInfoBeanList);
                }
            }
        });
    }

    // 获取可以绑定到的探测器列表
    public void getBindableSensorList(Long homeId, final IThingSecurityResultCallback<ArrayList<SensorBean>> callback) {
        mBusiness.getBindableSensorList(homeId, new Business.ResultListener<Map<String, SensorCloudBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Map<String, SensorCloudBean> stringDPCloudBeanMap, String s) {
                if (callback != null) {
                    callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Map<String, SensorCloudBean> stringDPCloudBeanMap, String s) {
                if (callback != null) {
                    // Each map entry becomes one SensorBean whose device id is the map key; list
                    // order follows the returned map's iteration order, and a null map yields an
                    // empty list.
                    ArrayList<SensorBean> sensorBeanList = new ArrayList<>();
                    if (stringDPCloudBeanMap != null) {
                        for (Map.Entry<String, SensorCloudBean> sensorCloudBeanEntry : stringDPCloudBeanMap.entrySet()) {
                            SensorBean sensorBean = new SensorBean();
                            sensorBean.setDeviceId(sensorCloudBeanEntry.getKey());
                            // A sensor counts as bound only when its cloud bean and action list
                            // are non-null and the list is non-empty. Example: {"s1": null, "s2":
                            // bean with 2 actionInfos, "s3": bean with 0} gives s1 and s3 unbound
                            // and s2 bound.
                            if (sensorCloudBeanEntry.getValue() == null || sensorCloudBeanEntry.getValue().getActionInfos() == null) {
                                sensorBean.setIsBinding(false);
                            } else {
                                sensorBean.setIsBinding(sensorCloudBeanEntry.getValue().getActionInfos().size() > 0);
                            }
                            sensorBeanList.add(sensorBean);
                        }
                    }
                    callback.onSuccess(sensorBeanList);
                }
            }
        });
    }

    // 探测器联动摄像头
    // linkCamerasList： 联动的摄像头列表
    public void linkCamerasToSensor(Long homeId, String sensorDeviceId, List<CameraInfoBean> cameraInfoBeanList, final IThingSecurityResultCallback<String> callback) {
        // Only cameras with isBindSensor set are sent, so the caller passes every candidate with
        // flags marking the wanted links. Example: three cameras flagged true, false, true produce
        // two CameraStatusBean entries; with none flagged an empty list is still sent. The input
        // list must be non-null and each flagged entry needs a non-null type.
        List<CameraStatusBean> linkCamerasList = new ArrayList<>();
        for (CameraInfoBean linkCameraInfoBean : cameraInfoBeanList) {
            if (linkCameraInfoBean.isBindSensor()) {
                CameraStatusBean linkCameraBean = new CameraStatusBean();
                linkCameraBean.setEntityId(linkCameraInfoBean.getDeviceId());
                // The CameraBindType is turned back into its raw value, the reverse of the type
                // mapping done in getBindableCameras.
                linkCameraBean.setType(linkCameraInfoBean.getType().getValue());
                linkCamerasList.add(linkCameraBean);
            }
        }

        mBusiness.linkCamerasToSensor(homeId, sensorDeviceId, linkCamerasList, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, String s, String s1) {
                if (callback != null) {
                    callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, String s, String s1) {
                if (callback != null) {
                    // The first String the listener receives is the result handed to the caller;
                    // the second is ignored.
                    callback.onSuccess(s);
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        // Passes the model's teardown on to the business object that carried every request in this
        // class.
        if (mBusiness != null) {
            mBusiness.onDestroy();
        }
    }
}
